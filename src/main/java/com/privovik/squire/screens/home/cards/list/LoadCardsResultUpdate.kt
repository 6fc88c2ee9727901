/*
 * Replaces the cards with the loaded list, clears loading and emits no effects.
 */
package com.privovik.squire.screens.home.cards.list

import com.privovik.common.data.payment.cards.PaymentCard
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd

internal class LoadCardsResultUpdate(
    private val state: CardsList.State
) : (List<PaymentCard>) -> Any {
    override fun invoke(cards: List<PaymentCard>): Any {
        // Preselect the card marked as default
        val defaultCard = cards.find { it.isDefault }
        return Upd(
            state.copy(
                cards = cards,
                selected = defaultCard,
                isLoading = false
            ),
            emptySet<Effekt<CardsList.Deps, CardsList.Msg>>()
        )
    }
}
