/*
 * Builds HomeLocations.Deps for Toothpick from the scope it is given. The permission manager is
 * looked up by the concrete class AndroidPermissionsManager and stored as PermissionsManager. All
 * five annotation flags return false, so the dependencies are built anew on each request.
 */
package com.privovik.squire.screens.home.locations

import android.content.Context
import com.privovik.features.permissions.AndroidPermissionsManager
import com.privovik.squire.data.features.shops.ShopsRepository
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class `HomeLocations$Deps__Factory` : Factory<HomeLocations.Deps> {

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun createInstance(scope: Scope): HomeLocations.Deps {
        val targetScope = getTargetScope(scope)
        return HomeLocations.Deps(
            context = targetScope.getInstance(Context::class.java),
            shopsRepository = targetScope.getInstance(ShopsRepository::class.java),
            permissionsManager = targetScope.getInstance(AndroidPermissionsManager::class.java),
            parentListener = targetScope.getInstance(HomeLocations.ParentListener::class.java),
            inputs = targetScope.getInstance(HomeLocations.Inputs::class.java),
        )
    }

    override fun hasProvidesSingletonAnnotation() = false

    override fun hasScopeAnnotation() = false

    override fun hasReleasableAnnotation() = false

    override fun hasProvidesReleasableAnnotation() = false

    override fun hasSingletonAnnotation() = false
}
