/*
 * Builds DisconnectFromBarber.Deps for Toothpick from the scope that asks for it, and takes the
 * router under its qualifier's name. Every annotation query answers false, so Toothpick treats the
 * factory as unscoped and creates a new Deps on each request.
 */
package com.privovik.squire.screens.home.personalapp.disconnect

import com.privovik.squire.data.repositories.CurrentPersonalAppRepository
import com.privovik.squire.utils.mvu.FlowNavigation
import navigation.Router
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class `DisconnectFromBarber$Deps__Factory` : Factory<DisconnectFromBarber.Deps> {

    /**
     * No other scope is chosen, so the repository, router and parent listener must be bound in the
     * requesting scope or one of its parents.
     */
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun createInstance(scope: Scope): DisconnectFromBarber.Deps {
        val targetScope = getTargetScope(scope)
        return DisconnectFromBarber.Deps(
            currentPersonalAppRepository = targetScope.getInstance(CurrentPersonalAppRepository::class.java),
            router = targetScope.getInstance(Router::class.java, FlowNavigation::class.java.canonicalName),
            parentListener = targetScope.getInstance(DisconnectFromBarber.ParentListener::class.java),
        )
    }

    override fun hasProvidesSingletonAnnotation() = false

    override fun hasScopeAnnotation() = false

    override fun hasReleasableAnnotation() = false

    override fun hasProvidesReleasableAnnotation() = false

    override fun hasSingletonAnnotation() = false
}
