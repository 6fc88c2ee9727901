/*
 * Builds AccountDetails.Deps from the Toothpick scope it is given. The router is looked up under
 * the FlowNavigation qualifier name, matching the @FlowNavigation annotation on the Deps
 * constructor. The other five dependencies are plain type lookups, so each must be bound in that
 * scope or in a scope above it.
 */
package com.privovik.squire.screens.account.details

import android.app.Application
import com.privovik.alerts.AlertShower
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.customers.api.CustomersV3Api
import com.privovik.squire.utils.mvu.FlowNavigation
import navigation.Router
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class `AccountDetails$Deps__Factory` : Factory<AccountDetails.Deps> {

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun createInstance(scope: Scope): AccountDetails.Deps {
        // getTargetScope returns the scope unchanged, so every lookup runs on the scope that was
        // passed in.
        val targetScope = getTargetScope(scope)
        return AccountDetails.Deps(
            router = targetScope.getInstance(Router::class.java, FlowNavigation::class.java.canonicalName),
            alerts = targetScope.getInstance(AlertShower.Inputs::class.java),
            inputs = targetScope.getInstance(AccountDetails.Inputs::class.java),
            currentCustomerRepository = targetScope.getInstance(CurrentCustomerV3Repository::class.java),
            customersApi = targetScope.getInstance(CustomersV3Api::class.java),
            application = targetScope.getInstance(Application::class.java),
        )
    }

    /**
     * All five annotation checks are false, so no singleton, scope or releasable handling applies
     * to these Deps.
     */
    override fun hasProvidesSingletonAnnotation() = false

    override fun hasScopeAnnotation() = false

    override fun hasReleasableAnnotation() = false

    override fun hasProvidesReleasableAnnotation() = false

    override fun hasSingletonAnnotation() = false
}
