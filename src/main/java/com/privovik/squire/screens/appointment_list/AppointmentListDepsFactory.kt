/*
 * Builds AppointmentList.Deps by fetching each constructor argument from the scope it is given.
 * Every annotation check answers false, so no scoping or singleton rule is declared here.
 */
package com.privovik.squire.screens.appointment_list

import com.privovik.alerts.AlertShower
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.utils.mvu.FlowNavigation
import navigation.Router
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class `AppointmentList$Deps__Factory` : Factory<AppointmentList.Deps> {

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun createInstance(scope: Scope): AppointmentList.Deps {
        val targetScope = getTargetScope(scope)
        // Args resolves because the list fragment's module binds it. The Router is fetched under
        // the canonical name of the FlowNavigation annotation, so it must be bound under that same
        // name; the other arguments are found by class alone.
        return AppointmentList.Deps(
            args = targetScope.getInstance(AppointmentList.Args::class.java),
            appointmentsRepository = targetScope.getInstance(AppointmentsRepository::class.java),
            router = targetScope.getInstance(Router::class.java, FlowNavigation::class.java.canonicalName),
            parentListener = targetScope.getInstance(AppointmentList.ParentListener::class.java),
            alerts = targetScope.getInstance(AlertShower.Inputs::class.java),
        )
    }

    override fun hasProvidesSingletonAnnotation() = false

    override fun hasScopeAnnotation() = false

    override fun hasReleasableAnnotation() = false

    override fun hasProvidesReleasableAnnotation() = false

    override fun hasSingletonAnnotation() = false
}
