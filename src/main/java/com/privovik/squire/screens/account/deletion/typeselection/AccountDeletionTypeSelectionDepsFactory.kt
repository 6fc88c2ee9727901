/*
 * Builds the type selection's Deps from the Toothpick scope. Its one dependency, the parent
 * listener, is the binding the deletion flow fragment adds for its view model.
 */
package com.privovik.squire.screens.account.deletion.typeselection

import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class `AccountDeletionTypeSelection$Deps__Factory` : Factory<AccountDeletionTypeSelection.Deps> {
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun createInstance(scope: Scope): AccountDeletionTypeSelection.Deps =
        AccountDeletionTypeSelection.Deps(parentListener = scope.getInstance(AccountDeletionTypeSelection.ParentListener::class.java))
    /**
     * All five checks are false, so no singleton, scope or releasable handling applies.
     */
    override fun hasProvidesSingletonAnnotation() = false
    override fun hasScopeAnnotation() = false
    override fun hasReleasableAnnotation() = false
    override fun hasProvidesReleasableAnnotation() = false
    override fun hasSingletonAnnotation() = false
}
