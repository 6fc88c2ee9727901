/*
 * Builds InAppReviewHeadless.Deps for Toothpick by hand, resolving each of its four constructor
 * arguments from the scope it is given.
 */
package com.privovik.squire.screens.review

import com.privovik.pop_up_messages.PopUpMessagesManager
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.screens.review.data.InAppReviewHelper
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class `InAppReviewHeadless$Deps__Factory` : Factory<InAppReviewHeadless.Deps> {
    /**
     * Resolves in the caller's scope rather than moving to another one.
     */
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun createInstance(scope: Scope): InAppReviewHeadless.Deps = InAppReviewHeadless.Deps(
        helper = scope.getInstance(InAppReviewHelper::class.java),
        appointmentsRepository = scope.getInstance(AppointmentsRepository::class.java),
        inputs = scope.getInstance(InAppReviewHeadless.Inputs::class.java),
        popUpMessagesManager = scope.getInstance(PopUpMessagesManager::class.java),
    )
    /**
     * No singleton, scope or releasable annotations are reported, so Toothpick treats Deps as
     * unscoped.
     */
    override fun hasProvidesSingletonAnnotation() = false
    override fun hasScopeAnnotation() = false
    override fun hasReleasableAnnotation() = false
    override fun hasProvidesReleasableAnnotation() = false
    override fun hasSingletonAnnotation() = false
}
