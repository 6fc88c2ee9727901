/*
 * Builds SearchForProfessional.Deps for Toothpick from the requesting scope, and takes the router
 * under its qualifier's name. Every annotation query answers false, so each request gets a new,
 * unscoped Deps.
 */
package com.privovik.squire.screens.home.personalapp.search.list

import com.privovik.alerts.AlertShower
import com.privovik.squire.data.features.shops.ShopsRepository
import com.privovik.squire.utils.mvu.FlowNavigation
import navigation.Router
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class `SearchForProfessional$Deps__Factory` : Factory<SearchForProfessional.Deps> {

    /**
     * Resolution stays in the scope passed in.
     */
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun createInstance(scope: Scope): SearchForProfessional.Deps {
        val targetScope = getTargetScope(scope)
        // The ParentListener must be bound in the requesting scope or one of its parents, because
        // the search reports all its outputs through it.
        return SearchForProfessional.Deps(
            shopsRepository = targetScope.getInstance(ShopsRepository::class.java),
            router = targetScope.getInstance(Router::class.java, FlowNavigation::class.java.canonicalName),
            parentListener = targetScope.getInstance(SearchForProfessional.ParentListener::class.java),
            alerts = targetScope.getInstance(AlertShower.Inputs::class.java),
        )
    }

    override fun hasProvidesSingletonAnnotation() = false

    override fun hasScopeAnnotation() = false

    override fun hasReleasableAnnotation() = false

    override fun hasProvidesReleasableAnnotation() = false

    override fun hasSingletonAnnotation() = false
}
