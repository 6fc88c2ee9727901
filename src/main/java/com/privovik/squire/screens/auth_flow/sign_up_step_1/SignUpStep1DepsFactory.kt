/*
 * Creates SignUpStep1.Deps from a Toothpick scope: the parent listener, and the router bound under
 * the FlowNavigation qualifier's name. With every annotation flag false, no instance is kept by
 * scope.
 */
package com.privovik.squire.screens.auth_flow.sign_up_step_1

import com.privovik.squire.utils.mvu.FlowNavigation
import navigation.Router
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class `SignUpStep1$Deps__Factory` : Factory<SignUpStep1.Deps> {
    /**
     * Built in the requesting scope itself.
     */
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun createInstance(scope: Scope): SignUpStep1.Deps = SignUpStep1.Deps(
        parentListener = scope.getInstance(SignUpStep1.ParentListener::class.java),
        router = scope.getInstance(Router::class.java, FlowNavigation::class.java.canonicalName),
    )
    override fun hasProvidesSingletonAnnotation() = false
    override fun hasScopeAnnotation() = false
    override fun hasReleasableAnnotation() = false
    override fun hasProvidesReleasableAnnotation() = false
    override fun hasSingletonAnnotation() = false
}
