/*
 * Creates HomeAppointments.Deps for Toothpick by hand: createInstance resolves args, repository
 * and listener from the scope by class, and the annotation flags all report false.
 */
package com.privovik.squire.screens.home.appointments

import com.privovik.squire.data.features.shops.ShopsRepository
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class `HomeAppointments$Deps__Factory` : Factory<HomeAppointments.Deps> {

    /**
     * Returns the given scope, so lookups run in the scope that asked rather than in a parent.
     */
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun createInstance(scope: Scope): HomeAppointments.Deps {
        val targetScope = getTargetScope(scope)
        return HomeAppointments.Deps(
            args = targetScope.getInstance(HomeAppointments.Args::class.java),
            shopsRepository = targetScope.getInstance(ShopsRepository::class.java),
            parentListener = targetScope.getInstance(HomeAppointments.ParentListener::class.java),
        )
    }

    /**
     * With every flag false, Toothpick treats Deps as unscoped and builds a new one for each
     * request.
     */
    override fun hasProvidesSingletonAnnotation() = false

    override fun hasScopeAnnotation() = false

    override fun hasReleasableAnnotation() = false

    override fun hasProvidesReleasableAnnotation() = false

    override fun hasSingletonAnnotation() = false
}
