/*
 * Builds ApptReviewsHeadless.Deps by fetching each constructor argument from the given scope,
 * which is also its target scope. Every annotation check answers false, so no scoping or singleton
 * rule is declared here.
 */
package com.privovik.squire.screens.appt_reviews.headless

import android.content.Context
import com.privovik.pop_up_messages.PopUpMessagesManager
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.screens.appt_reviews.headless.helper.ApptReviewsCache
import com.privovik.squire.utils.mvu.FlowNavigation
import navigation.Router
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class `ApptReviewsHeadless$Deps__Factory` : Factory<ApptReviewsHeadless.Deps> {
    override fun getTargetScope(scope: Scope): Scope = scope
    /**
     * The Context is what WorkManager uses to enqueue the review worker. requests lives in the
     * cache instance, so a list written to any other ApptReviewsCache would never reach
     * SubscribeToInputs. The Router is fetched under the FlowNavigation annotation's canonical
     * name, so it must be bound under that name.
     */
    override fun createInstance(scope: Scope): ApptReviewsHeadless.Deps = ApptReviewsHeadless.Deps(
        context = scope.getInstance(Context::class.java),
        appointmentsRepository = scope.getInstance(AppointmentsRepository::class.java),
        currentCustomerRepository = scope.getInstance(CurrentCustomerV3Repository::class.java),
        cache = scope.getInstance(ApptReviewsCache::class.java),
        router = scope.getInstance(Router::class.java, FlowNavigation::class.java.canonicalName),
        popUpMessagesManager = scope.getInstance(PopUpMessagesManager::class.java),
    )
    override fun hasProvidesSingletonAnnotation() = false
    override fun hasScopeAnnotation() = false
    override fun hasReleasableAnnotation() = false
    override fun hasProvidesReleasableAnnotation() = false
    override fun hasSingletonAnnotation() = false
}
