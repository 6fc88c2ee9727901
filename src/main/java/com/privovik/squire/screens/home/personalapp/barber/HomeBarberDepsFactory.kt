/*
 * Tells Toothpick how to build HomeBarber.Deps. It resolves each constructor argument from the
 * scope that requests it and never caches the result. args comes from the binding that
 * HomeBarberFragment's module adds, and the router is looked up under FlowNavigation's canonical
 * name.
 */
package com.privovik.squire.screens.home.personalapp.barber

import com.privovik.common.analytics.AnalyticsService
import com.privovik.squire.data.features.barbers.api.BarbersV3Api
import com.privovik.squire.data.features.shops.ShopsApi
import com.privovik.squire.data.repositories.CurrentPersonalAppRepository
import com.privovik.squire.utils.mvu.FlowNavigation
import navigation.Router
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class `HomeBarber$Deps__Factory` : Factory<HomeBarber.Deps> {

    /**
     * Resolving in the requesting scope is what makes the fragment-bound HomeBarberArgs visible
     * here.
     */
    override fun getTargetScope(scope: Scope): Scope = scope

    /**
     * Builds a new Deps on every call, because all the flags below are false.
     */
    override fun createInstance(scope: Scope): HomeBarber.Deps {
        val targetScope = getTargetScope(scope)
        // args comes from the fragment's own module, so this Deps can only be built inside that
        // fragment's scope.
        return HomeBarber.Deps(
            args = targetScope.getInstance(HomeBarberArgs::class.java),
            shopsApi = targetScope.getInstance(ShopsApi::class.java),
            barbersApi = targetScope.getInstance(BarbersV3Api::class.java),
            currentPersonalAppRepository = targetScope.getInstance(CurrentPersonalAppRepository::class.java),
            router = targetScope.getInstance(Router::class.java, FlowNavigation::class.java.canonicalName),
            analyticsService = targetScope.getInstance(AnalyticsService::class.java),
            parentListener = targetScope.getInstance(HomeBarber.ParentListener::class.java),
            inputs = targetScope.getInstance(HomeBarber.Inputs::class.java),
        )
    }

    /**
     * With every annotation flag false, Toothpick neither caches nor releases this Deps.
     */
    override fun hasProvidesSingletonAnnotation() = false

    override fun hasScopeAnnotation() = false

    override fun hasReleasableAnnotation() = false

    override fun hasProvidesReleasableAnnotation() = false

    override fun hasSingletonAnnotation() = false
}
