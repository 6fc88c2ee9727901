/*
 * Builds CardsList.Deps for Toothpick by resolving each constructor argument from the requesting
 * scope and passing it into the constructor by name. The router is the one lookup made with a
 * qualifier name. Every annotation check returns false, so the Deps are neither singleton, scoped
 * nor releasable.
 */
package com.privovik.squire.screens.home.cards.list

import com.privovik.alerts.AlertShower
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.utils.mvu.FlowNavigation
import navigation.Router
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class `CardsList$Deps__Factory` : Factory<CardsList.Deps> {

    /**
     * The target scope is the requesting scope unchanged, so every lookup below runs against that
     * scope.
     */
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun createInstance(scope: Scope): CardsList.Deps {
        val targetScope = getTargetScope(scope)
        val customersRepository = targetScope.getInstance(CustomersRepository::class.java)
        val currentCustomerRepository = targetScope.getInstance(CurrentCustomerV3Repository::class.java)
        // The name passed here is the qualifier's canonical class name, and it must match the name
        // used when the router binding was registered.
        val router = targetScope.getInstance(Router::class.java, FlowNavigation::class.java.canonicalName)
        val alertShowerInputs = targetScope.getInstance(AlertShower.Inputs::class.java)
        val errorDelegate = targetScope.getInstance(ErrorDelegate::class.java)
        val parentListener = targetScope.getInstance(CardsList.ParentListener::class.java)
        val inputs = targetScope.getInstance(CardsList.Inputs::class.java)
        // Named arguments keep each resolved value tied to its parameter even if the constructor's
        // parameter order changes.
        return CardsList.Deps(
            customersRepository = customersRepository,
            currentCustomerRepository = currentCustomerRepository,
            router = router,
            alertShowerInputs = alertShowerInputs,
            errorDelegate = errorDelegate,
            parentListener = parentListener,
            inputs = inputs
        )
    }

    override fun hasProvidesSingletonAnnotation() = false

    override fun hasScopeAnnotation() = false

    override fun hasReleasableAnnotation() = false

    override fun hasProvidesReleasableAnnotation() = false

    override fun hasSingletonAnnotation() = false
}
