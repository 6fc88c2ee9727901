/*
 * Binds the card entry and cards list parent listeners to providers that return the flow
 * fragment's view model, and binds CardsList.Inputs to one instance created with the module.
 */
package com.privovik.squire.screens.home.cards.flow

import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.CardEntry
import com.privovik.squire.screens.home.cards.list.CardsList
import toothpick.config.Module

class CardsFlowModule(fragment: CardsFlowFragment) : Module() {
    init {
        bind(CardEntry.ParentListener::class.java)
            .toProviderInstance(CardsFlowViewModelProvider(fragment, 0))
        bind(CardsList.ParentListener::class.java)
            .toProviderInstance(CardsFlowViewModelProvider(fragment, 1))
        bind(CardsList.Inputs::class.java)
            .toInstance(CardsList.Inputs())
    }
}
