/*
 * Builds AuthHome.Deps for Toothpick from the requesting scope, looking up each dependency by type
 * with two exceptions. The router is looked up under the canonical name of FlowNavigation, the key
 * a qualifier annotation gives a named binding. DisabledAccountUi is not looked up at all but
 * built here around the scope's ConfigProvider. Every looked-up type must be bound in the scope or
 * a parent, or getInstance fails.
 */
package com.privovik.squire.screens.auth_flow.auth_home

import com.privovik.alerts.AlertShower
import com.privovik.common.activity.CurrentActivityWatcher
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.squire.android.app.BrandInfoProvider
import com.privovik.squire.android.main.ActivityResultProvider
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.features.sign_in.api.SignInV3Api
import com.privovik.squire.screens.auth_flow.flow.data.DisabledAccountUi
import com.privovik.squire.utils.mvu.FlowNavigation
import navigation.Router
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class `AuthHome$Deps__Factory` : Factory<AuthHome.Deps> {
    override fun getTargetScope(scope: Scope): Scope = scope
    /**
     * ConfigProvider is requested twice, once for DisabledAccountUi and once for configProvider.
     * Whether both are the same object depends on how the scope binds it.
     */
    override fun createInstance(scope: Scope): AuthHome.Deps = AuthHome.Deps(
        enableAccountFeature = DisabledAccountUi(scope.getInstance(ConfigProvider::class.java)),
        configProvider = scope.getInstance(ConfigProvider::class.java),
        parentListener = scope.getInstance(AuthHome.ParentListener::class.java),
        router = scope.getInstance(Router::class.java, FlowNavigation::class.java.canonicalName),
        alerts = scope.getInstance(AlertShower.Inputs::class.java),
        signInApi = scope.getInstance(SignInV3Api::class.java),
        authManager = scope.getInstance(AuthManager::class.java),
        activityResults = scope.getInstance(ActivityResultProvider::class.java),
        activityWatcher = scope.getInstance(CurrentActivityWatcher::class.java),
        brandInfoProvider = scope.getInstance(BrandInfoProvider::class.java),
    )
    /**
     * No scope or singleton flags are set, so a new Deps is built on each request.
     */
    override fun hasProvidesSingletonAnnotation() = false
    override fun hasScopeAnnotation() = false
    override fun hasReleasableAnnotation() = false
    override fun hasProvidesReleasableAnnotation() = false
    override fun hasSingletonAnnotation() = false
}
