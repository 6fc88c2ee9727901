/*
 * Builds AppointmentAddPromo.Deps for Toothpick from the given scope. That scope must hold the
 * sheet's Args, which the fragment's module binds, plus the appointments API and the sheet's
 * ParentListener. All annotation queries answer false, so each call returns a new Deps.
 */
package com.privovik.squire.screens.appointment_details.add_promo

import com.privovik.squire.data.features.appointments.api.AppointmentsV3Api
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class `AppointmentAddPromo$Deps__Factory` : Factory<AppointmentAddPromo.Deps> {

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun createInstance(scope: Scope): AppointmentAddPromo.Deps {
        val targetScope = getTargetScope(scope)
        return AppointmentAddPromo.Deps(
            args = targetScope.getInstance(AppointmentAddPromo.Args::class.java),
            appointmentsApi = targetScope.getInstance(AppointmentsV3Api::class.java),
            parentListener = targetScope.getInstance(AppointmentAddPromo.ParentListener::class.java),
        )
    }

    override fun hasProvidesSingletonAnnotation() = false

    override fun hasScopeAnnotation() = false

    override fun hasReleasableAnnotation() = false

    override fun hasProvidesReleasableAnnotation() = false

    override fun hasSingletonAnnotation() = false
}
