/*
 * Builds AppointmentCancel.Deps by fetching each constructor argument from the scope it is given,
 * which is also its target scope. Every annotation check answers false, so no scoping or singleton
 * rule is declared here.
 */
package com.privovik.squire.screens.appointment_details.cancel

import com.privovik.squire.data.features.appointments.api.AppointmentsV3Api
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class `AppointmentCancel$Deps__Factory` : Factory<AppointmentCancel.Deps> {

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun createInstance(scope: Scope): AppointmentCancel.Deps {
        val targetScope = getTargetScope(scope)
        // Args is found only if something bound it in this scope; the fragment's module binds the
        // instance kept in its arguments.
        return AppointmentCancel.Deps(
            args = targetScope.getInstance(AppointmentCancel.Args::class.java),
            appointmentsApi = targetScope.getInstance(AppointmentsV3Api::class.java),
            parentListener = targetScope.getInstance(AppointmentCancel.ParentListener::class.java),
        )
    }

    override fun hasProvidesSingletonAnnotation() = false

    override fun hasScopeAnnotation() = false

    override fun hasReleasableAnnotation() = false

    override fun hasProvidesReleasableAnnotation() = false

    override fun hasSingletonAnnotation() = false
}
