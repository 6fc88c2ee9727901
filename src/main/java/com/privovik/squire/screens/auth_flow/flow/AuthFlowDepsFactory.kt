/*
 * Builds AuthFlow.Deps for Toothpick from the requesting scope. The flow's arguments, the parent
 * listener and the sign-in inputs are looked up by type, and the router by the canonical name of
 * FlowNavigation. Each must be bound in that scope or a parent.
 */
package com.privovik.squire.screens.auth_flow.flow

import com.privovik.squire.screens.auth_flow.flow.data.AuthFlowArgs
import com.privovik.squire.screens.auth_flow.sign_in.SignIn
import com.privovik.squire.utils.mvu.FlowNavigation
import navigation.Router
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class `AuthFlow$Deps__Factory` : Factory<AuthFlow.Deps> {
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun createInstance(scope: Scope): AuthFlow.Deps = AuthFlow.Deps(
        authFlowArgs = scope.getInstance(AuthFlowArgs::class.java),
        router = scope.getInstance(Router::class.java, FlowNavigation::class.java.canonicalName),
        parentListener = scope.getInstance(AuthFlow.ParentListener::class.java),
        signInInputs = scope.getInstance(SignIn.Inputs::class.java),
    )
    /**
     * Unscoped: each request builds a new Deps.
     */
    override fun hasProvidesSingletonAnnotation() = false
    override fun hasScopeAnnotation() = false
    override fun hasReleasableAnnotation() = false
    override fun hasProvidesReleasableAnnotation() = false
    override fun hasSingletonAnnotation() = false
}
