/*
 * Builds the deletion flow's Deps for Toothpick by taking each dependency from the scope it is
 * given. The router is the one bound under the FlowNavigation qualifier name, not an unqualified
 * Router. The parent listener and the logout requester are plain type lookups, so both must be
 * bound in that scope or in a scope above it.
 */
package com.privovik.squire.screens.account.deletion

import com.privovik.squire.android.main.LogoutRequester
import com.privovik.squire.utils.mvu.FlowNavigation
import navigation.Router
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class `AccountDeletionFlow$Deps__Factory` : Factory<AccountDeletionFlow.Deps> {
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun createInstance(scope: Scope): AccountDeletionFlow.Deps = AccountDeletionFlow.Deps(
        navigator = scope.getInstance(Router::class.java, FlowNavigation::class.java.canonicalName),
        parentListener = scope.getInstance(AccountDeletionFlow.ParentListener::class.java),
        logoutRequester = scope.getInstance(LogoutRequester::class.java),
    )
    /**
     * All five annotation checks answer false, so no singleton, scope or releasable handling
     * applies to these Deps.
     */
    override fun hasProvidesSingletonAnnotation() = false
    override fun hasScopeAnnotation() = false
    override fun hasReleasableAnnotation() = false
    override fun hasProvidesReleasableAnnotation() = false
    override fun hasSingletonAnnotation() = false
}
