/*
 * Sets loading on the current state with no effects, and ignores the received list, so cards
 * already shown stay in place.
 */
package com.privovik.squire.screens.home.cards.list

import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd

internal class LoadCardsLoadingUpdate(
    private val state: CardsList.State
) : (List<*>) -> Any {
    override fun invoke(value: List<*>): Any = Upd(state.copy(isLoading = true), emptySet<Effekt<CardsList.Deps, CardsList.Msg>>())
}
