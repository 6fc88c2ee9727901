/*
 * Builds ApptReviews.Deps for Toothpick by pulling each constructor argument from the requesting
 * scope, so every type it asks for must be bound in that scope or a parent. The router is the only
 * value looked up by name. Its key is the canonical name of ParentRouter, which is how a qualifier
 * annotation names a binding.
 */
package com.privovik.squire.screens.appt_reviews.main

import com.privovik.alerts.AlertShower
import com.privovik.pop_up_messages.PopUpMessagesManager
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.screens.appt_reviews.main.data.ApptReviewsArgs
import dependencies.AppointmentDetailsDependencies
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class `ApptReviews$Deps__Factory` : Factory<ApptReviews.Deps> {
    /**
     * Creates the instance in the scope it is asked from rather than moving up to a parent.
     */
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun createInstance(scope: Scope): ApptReviews.Deps = ApptReviews.Deps(
        args = scope.getInstance(ApptReviewsArgs::class.java),
        appointmentsRepository = scope.getInstance(AppointmentsRepository::class.java),
        parentListener = scope.getInstance(ApptReviews.ParentListener::class.java),
        router = scope.getInstance(AppointmentDetailsDependencies::class.java, ApptReviews.ParentRouter::class.java.canonicalName),
        alerts = scope.getInstance(AlertShower.Inputs::class.java),
        popUpMessagesManager = scope.getInstance(PopUpMessagesManager::class.java),
    )
    /**
     * All five flags are false, so Toothpick treats Deps as unscoped and builds a new instance on
     * every request.
     */
    override fun hasProvidesSingletonAnnotation() = false
    override fun hasScopeAnnotation() = false
    override fun hasReleasableAnnotation() = false
    override fun hasProvidesReleasableAnnotation() = false
    override fun hasSingletonAnnotation() = false
}
