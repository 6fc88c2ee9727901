/*
 * Builds SearchProfessionalDetails.Deps for Toothpick from the requesting scope, and takes the
 * router under its qualifier's name. All five annotation queries answer false, so each request
 * gets a new, unscoped Deps.
 */
package com.privovik.squire.screens.home.personalapp.search.details

import com.privovik.alerts.AlertShower
import com.privovik.squire.data.features.barbers.api.BarbersV3Api
import com.privovik.squire.data.features.shops.ShopsRepository
import com.privovik.squire.screens.home.personalapp.search.list.SearchForProfessional
import com.privovik.squire.utils.mvu.FlowNavigation
import navigation.Router
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class `SearchProfessionalDetails$Deps__Factory` : Factory<SearchProfessionalDetails.Deps> {

    /**
     * No other scope is chosen: resolution happens where the request is made.
     */
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun createInstance(scope: Scope): SearchProfessionalDetails.Deps {
        val targetScope = getTargetScope(scope)
        // Args can be resolved only because SearchProfessionalDetailsFragment binds it in its own
        // module. The other bindings must come from that scope or its parents.
        return SearchProfessionalDetails.Deps(
            args = targetScope.getInstance(SearchProfessionalDetails.Args::class.java),
            shopsRepository = targetScope.getInstance(ShopsRepository::class.java),
            barbersApi = targetScope.getInstance(BarbersV3Api::class.java),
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
