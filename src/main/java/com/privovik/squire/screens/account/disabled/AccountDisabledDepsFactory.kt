/*
 * Builds AccountDisabled.Deps for Toothpick by hand, reading the disabled customer and the flow
 * router from the scope it is given.
 */
package com.privovik.squire.screens.account.disabled

import com.privovik.squire.data.features.customers.DisabledCustomer
import com.privovik.squire.utils.mvu.FlowNavigation
import navigation.Router
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class `AccountDisabled$Deps__Factory` : Factory<AccountDisabled.Deps> {
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun createInstance(scope: Scope): AccountDisabled.Deps = AccountDisabled.Deps(
        details = scope.getInstance(DisabledCustomer::class.java),
        router = scope.getInstance(Router::class.java, FlowNavigation::class.java.canonicalName),
    )
    /**
     * No scope, singleton or releasable annotation is reported, so Toothpick builds a new Deps on
     * each lookup.
     */
    override fun hasProvidesSingletonAnnotation() = false
    override fun hasScopeAnnotation() = false
    override fun hasReleasableAnnotation() = false
    override fun hasProvidesReleasableAnnotation() = false
    override fun hasSingletonAnnotation() = false
}
