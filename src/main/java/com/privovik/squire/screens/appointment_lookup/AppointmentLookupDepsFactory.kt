/*
 * Builds AppointmentLookup.Deps, whose constructor carries no @Inject, by fetching each argument
 * from the given scope. Every annotation check answers false, so no scoping or singleton rule is
 * declared here.
 */
package com.privovik.squire.screens.appointment_lookup

import com.privovik.alerts.AlertShower
import com.privovik.squire.data.features.appointments.api.AppointmentsV3Api
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.utils.mvu.FlowNavigation
import navigation.Router
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class `AppointmentLookup$Deps__Factory` : Factory<AppointmentLookup.Deps> {
    /**
     * Lookups start in the very scope that is passed in.
     */
    override fun getTargetScope(scope: Scope): Scope = scope
    /**
     * The Router is fetched under the FlowNavigation annotation's canonical name, so it must be
     * bound under that name; the other arguments are found by class alone.
     */
    override fun createInstance(scope: Scope): AppointmentLookup.Deps = AppointmentLookup.Deps(
        sessionHolder = scope.getInstance(CurrentCustomerV3Repository::class.java),
        appointmentsApi = scope.getInstance(AppointmentsV3Api::class.java),
        parentListener = scope.getInstance(AppointmentLookup.ParentListener::class.java),
        router = scope.getInstance(Router::class.java, FlowNavigation::class.java.canonicalName),
        alerts = scope.getInstance(AlertShower.Inputs::class.java),
    )
    override fun hasProvidesSingletonAnnotation() = false
    override fun hasScopeAnnotation() = false
    override fun hasReleasableAnnotation() = false
    override fun hasProvidesReleasableAnnotation() = false
    override fun hasSingletonAnnotation() = false
}
