/*
 * Builds Main.Deps for Toothpick from the scope it is asked in, and resolves the foreground
 * notifications and the home main flow's inputs there. Every annotation flag is false, so
 * Toothpick treats Deps as unscoped and calls createInstance for each request.
 */
package com.privovik.squire.android.main

import com.privovik.squire.data.notifications.SquireForegroundNotifications
import com.privovik.squire.screens.home.main_flow.HomeMainFlow
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class `Main$Deps__Factory` : Factory<Main.Deps> {

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun createInstance(scope: Scope): Main.Deps {
        val targetScope = getTargetScope(scope)
        return Main.Deps(
            notifications = targetScope.getInstance(SquireForegroundNotifications::class.java),
            homeMainFlowInputs = targetScope.getInstance(HomeMainFlow.Inputs::class.java),
        )
    }

    override fun hasProvidesSingletonAnnotation() = false

    override fun hasScopeAnnotation() = false

    override fun hasReleasableAnnotation() = false

    override fun hasProvidesReleasableAnnotation() = false

    override fun hasSingletonAnnotation() = false
}
