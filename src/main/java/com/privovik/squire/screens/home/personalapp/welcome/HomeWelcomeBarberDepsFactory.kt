/*
 * Builds HomeWelcomeBarber.Deps by hand for Toothpick, taking every constructor argument from the
 * scope it is given.
 */
package com.privovik.squire.screens.home.personalapp.welcome

import android.content.Context
import com.privovik.common.analytics.AnalyticsService
import com.privovik.squire.utils.mvu.FlowNavigation
import navigation.Router
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class `HomeWelcomeBarber$Deps__Factory` : Factory<HomeWelcomeBarber.Deps> {

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun createInstance(scope: Scope): HomeWelcomeBarber.Deps {
        val targetScope = getTargetScope(scope)
        // The Router is looked up by name, the FlowNavigation annotation's canonical name, so it
        // matches the qualified Router binding rather than an unqualified one.
        return HomeWelcomeBarber.Deps(
            context = targetScope.getInstance(Context::class.java),
            router = targetScope.getInstance(Router::class.java, FlowNavigation::class.java.canonicalName),
            parentListener = targetScope.getInstance(HomeWelcomeBarber.ParentListener::class.java),
            analyticsService = targetScope.getInstance(AnalyticsService::class.java),
        )
    }

    /**
     * With every flag false, Toothpick treats Deps as unscoped and not a singleton, so each
     * request builds a new Deps in the requesting scope.
     */
    override fun hasProvidesSingletonAnnotation() = false

    override fun hasScopeAnnotation() = false

    override fun hasReleasableAnnotation() = false

    override fun hasProvidesReleasableAnnotation() = false

    override fun hasSingletonAnnotation() = false
}
