/*
 * Builds the action screen's Deps from the Toothpick scope, using plain type lookups with no
 * qualifiers. The args come from the module that the action fragment installs. The parent listener
 * comes from the binding that the deletion flow fragment adds. For that reason the lookups only
 * succeed in a scope that sees both bindings.
 */
package com.privovik.squire.screens.account.deletion.action

import com.privovik.alerts.AlertShower
import com.privovik.squire.data.features.users.UsersApi
import com.privovik.squire.screens.account.deletion.action.data.AccountDeletionActionArgs
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class `AccountDeletionAction$Deps__Factory` : Factory<AccountDeletionAction.Deps> {
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun createInstance(scope: Scope): AccountDeletionAction.Deps = AccountDeletionAction.Deps(
        args = scope.getInstance(AccountDeletionActionArgs::class.java),
        usersApi = scope.getInstance(UsersApi::class.java),
        alerts = scope.getInstance(AlertShower.Inputs::class.java),
        parentListener = scope.getInstance(AccountDeletionAction.ParentListener::class.java),
    )
    /**
     * All five checks are false, so no singleton, scope or releasable handling applies to these
     * Deps.
     */
    override fun hasProvidesSingletonAnnotation() = false
    override fun hasScopeAnnotation() = false
    override fun hasReleasableAnnotation() = false
    override fun hasProvidesReleasableAnnotation() = false
    override fun hasSingletonAnnotation() = false
}
