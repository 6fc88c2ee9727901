/*
 * Builds SignIn.Deps by hand from a Toothpick scope, under the name Toothpick's factory lookup
 * expects. Every dependency is fetched from the scope except DisabledAccountUi, which is
 * constructed from the ConfigProvider on each creation. The router is the one bound under the
 * FlowNavigation qualifier's name.
 */
package com.privovik.squire.screens.auth_flow.sign_in

import com.privovik.alerts.AlertShower
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.features.customers.api.CustomersV3Api
import com.privovik.squire.data.features.sign_in.api.SignInV3Api
import com.privovik.squire.screens.auth_flow.flow.data.DisabledAccountUi
import com.privovik.squire.screens.auth_flow.sign_in.data.SignInArgs
import com.privovik.squire.utils.mvu.FlowNavigation
import navigation.Router
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class `SignIn$Deps__Factory` : Factory<SignIn.Deps> {
    /**
     * Deps are created in the scope they are requested from, not in a parent.
     */
    override fun getTargetScope(scope: Scope): Scope = scope
    /**
     * Each getInstance needs a binding in this scope or an ancestor; SignInArgs, for example,
     * comes from SignInModule.
     */
    override fun createInstance(scope: Scope): SignIn.Deps = SignIn.Deps(
        args = scope.getInstance(SignInArgs::class.java),
        disabledAccountUi = DisabledAccountUi(scope.getInstance(ConfigProvider::class.java)),
        inputs = scope.getInstance(SignIn.Inputs::class.java),
        parentListener = scope.getInstance(SignIn.ParentListener::class.java),
        router = scope.getInstance(Router::class.java, FlowNavigation::class.java.canonicalName),
        alerts = scope.getInstance(AlertShower.Inputs::class.java),
        signInApi = scope.getInstance(SignInV3Api::class.java),
        customersApi = scope.getInstance(CustomersV3Api::class.java),
        authManager = scope.getInstance(AuthManager::class.java),
    )
    /**
     * Every annotation flag is false, so Toothpick treats the result as unscoped and keeps no
     * single instance.
     */
    override fun hasProvidesSingletonAnnotation() = false
    override fun hasScopeAnnotation() = false
    override fun hasReleasableAnnotation() = false
    override fun hasProvidesReleasableAnnotation() = false
    override fun hasSingletonAnnotation() = false
}
