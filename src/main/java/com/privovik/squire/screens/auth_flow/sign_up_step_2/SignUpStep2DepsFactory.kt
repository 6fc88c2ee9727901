/*
 * Creates SignUpStep2.Deps by hand from a Toothpick scope. args come from the binding that
 * SignUpStep2Fragment adds in its modules, and the router is the one bound under the
 * FlowNavigation qualifier's name. Every annotation flag is false, so no instance is kept by
 * scope.
 */
package com.privovik.squire.screens.auth_flow.sign_up_step_2

import com.privovik.alerts.AlertShower
import com.privovik.squire.data.features.sign_in.api.SignInV3Api
import com.privovik.squire.screens.auth_flow.sign_up_step_2.data.SignUpStep2Args
import com.privovik.squire.utils.mvu.FlowNavigation
import navigation.Router
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class `SignUpStep2$Deps__Factory` : Factory<SignUpStep2.Deps> {
    /**
     * Built in the scope that requests it, which must hold or inherit all five bindings.
     */
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun createInstance(scope: Scope): SignUpStep2.Deps = SignUpStep2.Deps(
        args = scope.getInstance(SignUpStep2Args::class.java),
        parentListener = scope.getInstance(SignUpStep2.ParentListener::class.java),
        router = scope.getInstance(Router::class.java, FlowNavigation::class.java.canonicalName),
        alerts = scope.getInstance(AlertShower.Inputs::class.java),
        signInApi = scope.getInstance(SignInV3Api::class.java),
    )
    override fun hasProvidesSingletonAnnotation() = false
    override fun hasScopeAnnotation() = false
    override fun hasReleasableAnnotation() = false
    override fun hasProvidesReleasableAnnotation() = false
    override fun hasSingletonAnnotation() = false
}
