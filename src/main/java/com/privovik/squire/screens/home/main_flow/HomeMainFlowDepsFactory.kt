/*
 * Tells Toothpick how to build the home flow's dependency holder and its input stream. The Deps
 * factory resolves each constructor argument from the scope that asks for it. Two of those
 * arguments are looked up by name rather than by type alone. The Inputs factory moves creation to
 * the root scope and reports scope and singleton annotations, so all requests from any child scope
 * receive one shared instance.
 */
package com.privovik.squire.screens.home.main_flow

import com.privovik.alerts.AlertShower
import com.privovik.common.external.EmailCreator
import com.privovik.common.toothpick.InjectableBoolean
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.features.appointments.api.AppointmentsV3Api
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.repositories.CurrentPersonalAppRepository
import com.privovik.squire.screens.home.locations.HomeLocations
import com.privovik.squire.screens.home.personalapp.barber.HomeBarber
import com.privovik.squire.utils.mvu.FlowNavigation
import navigation.Router
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class `HomeMainFlow$Deps__Factory` : Factory<HomeMainFlow.Deps> {

    /**
     * Returns the requesting scope unchanged, so bindings added by child scopes, such as the
     * fragment's modules, can be seen by the lookups below.
     */
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun createInstance(scope: Scope): HomeMainFlow.Deps {
        // Every lookup goes through the target scope, which here is the same scope the call was
        // given.
        val targetScope = getTargetScope(scope)
        // isPersonalApp and router are looked up under the canonical name of their qualifier
        // annotation. A binding registered without that qualifier will not match, even if its type
        // is right.
        return HomeMainFlow.Deps(
            isPersonalApp = targetScope.getInstance(InjectableBoolean::class.java, IsPersonalApp::class.java.canonicalName),
            inputs = targetScope.getInstance(HomeMainFlow.Inputs::class.java),
            parentListener = targetScope.getInstance(HomeMainFlow.ParentListener::class.java),
            router = targetScope.getInstance(Router::class.java, FlowNavigation::class.java.canonicalName),
            alerts = targetScope.getInstance(AlertShower.Inputs::class.java),
            authManager = targetScope.getInstance(AuthManager::class.java),
            currentCustomerRepository = targetScope.getInstance(CurrentCustomerV3Repository::class.java),
            currentPersonalAppRepository = targetScope.getInstance(CurrentPersonalAppRepository::class.java),
            appointmentsApi = targetScope.getInstance(AppointmentsV3Api::class.java),
            homeLocationsInputs = targetScope.getInstance(HomeLocations.Inputs::class.java),
            homeBarberInputs = targetScope.getInstance(HomeBarber.Inputs::class.java),
            emailCreator = targetScope.getInstance(EmailCreator::class.java),
        )
    }

    /**
     * All five flags are false, so Toothpick caches nothing: each request creates a fresh Deps,
     * and nothing is marked as releasable.
     */
    override fun hasProvidesSingletonAnnotation() = false

    override fun hasScopeAnnotation() = false

    override fun hasReleasableAnnotation() = false

    override fun hasProvidesReleasableAnnotation() = false

    override fun hasSingletonAnnotation() = false
}

/** One HomeMainFlow.Inputs for the whole app, so what RootFlow sends reaches the home flow. */
class `HomeMainFlow$Inputs__Factory` : Factory<HomeMainFlow.Inputs> {

    /**
     * Whichever scope asks, the instance is created in the root scope, so sibling and child scopes
     * all see the same stream.
     */
    override fun getTargetScope(scope: Scope): Scope = scope.rootScope

    /**
     * With the singleton flag on a root-targeted factory, this runs once per root scope, and later
     * requests reuse that result.
     */
    override fun createInstance(scope: Scope): HomeMainFlow.Inputs = HomeMainFlow.Inputs()

    override fun hasProvidesSingletonAnnotation() = false

    /**
     * The scope and singleton flags together make Toothpick keep the first instance in the target
     * scope, instead of building a new one per request.
     */
    override fun hasScopeAnnotation() = true

    override fun hasReleasableAnnotation() = false

    override fun hasProvidesReleasableAnnotation() = false

    override fun hasSingletonAnnotation() = true
}
