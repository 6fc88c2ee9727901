/*
 * Builds CardsFlow.Deps for Toothpick by hand. createInstance resolves each constructor argument
 * from the scope it is given, and the router is resolved under the FlowNavigation qualifier. The
 * five annotation flags all return false, so the binding is unscoped and each request builds a new
 * Deps.
 */
package com.privovik.squire.screens.home.cards.flow

import com.privovik.alerts.AlertShower
import com.privovik.squire.screens.home.cards.list.CardsList
import com.privovik.squire.utils.mvu.FlowNavigation
import navigation.Router
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class `CardsFlow$Deps__Factory` : Factory<CardsFlow.Deps> {

    /**
     * Returns the scope it is given, so the arguments come from whichever scope asks.
     */
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun createInstance(scope: Scope): CardsFlow.Deps {
        val targetScope = getTargetScope(scope)
        return CardsFlow.Deps(
            router = targetScope.getInstance(Router::class.java, FlowNavigation::class.java.canonicalName),
            alerts = targetScope.getInstance(AlertShower.Inputs::class.java),
            cardsListInputs = targetScope.getInstance(CardsList.Inputs::class.java),
        )
    }

    override fun hasProvidesSingletonAnnotation() = false

    override fun hasScopeAnnotation() = false

    override fun hasReleasableAnnotation() = false

    override fun hasProvidesReleasableAnnotation() = false

    override fun hasSingletonAnnotation() = false
}
