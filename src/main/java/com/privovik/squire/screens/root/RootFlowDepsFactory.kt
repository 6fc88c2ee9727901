/*
 * Builds RootFlow.Deps for Toothpick by hand. Each constructor argument is looked up in the given
 * scope, and the router and isPersonalApp are looked up under named qualifiers.
 */
package com.privovik.squire.screens.root

import com.privovik.splash.SplashController
import com.privovik.squire.android.main.LogoutRequester
import com.privovik.squire.data.network.di.providers.ReservationCodeStorage
import com.privovik.squire.data.repositories.CustomerRepository
import com.privovik.common.toothpick.InjectableBoolean
import com.privovik.squire.screens.home.main_flow.HomeMainFlow
import com.privovik.squire.screens.home.main_flow.IsPersonalApp
import com.privovik.squire.screens.appointment_details.AppointmentDetails
import com.privovik.squire.screens.review.InAppReviewHeadless
import com.privovik.squire.utils.mvu.FlowNavigation
import navigation.AppointmentDetailsDependencies
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class `RootFlow$Deps__Factory` : Factory<RootFlow.Deps> {

    /**
     * Keeps the scope it is given, so every lookup below starts there.
     */
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun createInstance(scope: Scope): RootFlow.Deps {
        val targetScope = getTargetScope(scope)
        // The router and isPersonalApp are fetched by qualifier name, so the lookup uses the
        // annotation class's name. These names must match the names the bindings were registered
        // under, or the lookups fail. A renamed or moved qualifier therefore has to change in both
        // places.
        return RootFlow.Deps(
            router = targetScope.getInstance(AppointmentDetailsDependencies::class.java, FlowNavigation::class.java.name),
            splashController = targetScope.getInstance(SplashController::class.java),
            homeInputs = targetScope.getInstance(HomeMainFlow.Inputs::class.java),
            reservationCodeStorage = targetScope.getInstance(ReservationCodeStorage::class.java),
            logoutRequester = targetScope.getInstance(LogoutRequester::class.java),
            customerRepository = targetScope.getInstance(CustomerRepository::class.java),
            isPersonalApp = targetScope.getInstance(InjectableBoolean::class.java, IsPersonalApp::class.java.name),
            appointmentDetailsInputs = targetScope.getInstance(AppointmentDetails.Inputs::class.java),
            inAppReviewInputs = targetScope.getInstance(InAppReviewHeadless.Inputs::class.java),
        )
    }

    /**
     * No scope, singleton or releasable annotations are reported, so each request builds a new,
     * unscoped Deps.
     */
    override fun hasProvidesSingletonAnnotation() = false

    override fun hasScopeAnnotation() = false

    override fun hasReleasableAnnotation() = false

    override fun hasProvidesReleasableAnnotation() = false

    override fun hasSingletonAnnotation() = false
}
