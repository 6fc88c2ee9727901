/*
 * Builds AccountFlow.Deps for Toothpick. createInstance looks up each of the three constructor
 * arguments in the given scope, and finds the router under the FlowNavigation qualifier's
 * canonical name. Every annotation query answers false, so each call returns a new Deps that is
 * not bound to a scope.
 */
package com.privovik.squire.screens.account.flow

import com.privovik.alerts.AlertShower
import com.privovik.squire.screens.account.details.AccountDetails
import com.privovik.squire.utils.mvu.FlowNavigation
import navigation.Router
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class `AccountFlow$Deps__Factory` : Factory<AccountFlow.Deps> {

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun createInstance(scope: Scope): AccountFlow.Deps {
        val targetScope = getTargetScope(scope)
        // The router binding must be registered under the same name as the qualifier's canonical
        // name; a Router bound under any other name is not returned by this lookup.
        return AccountFlow.Deps(
            navigator = targetScope.getInstance(Router::class.java, FlowNavigation::class.java.canonicalName),
            alerts = targetScope.getInstance(AlertShower.Inputs::class.java),
            accountDetailsInputs = targetScope.getInstance(AccountDetails.Inputs::class.java),
        )
    }

    override fun hasProvidesSingletonAnnotation() = false

    override fun hasScopeAnnotation() = false

    override fun hasReleasableAnnotation() = false

    override fun hasProvidesReleasableAnnotation() = false

    override fun hasSingletonAnnotation() = false
}
