/*
 * Turns a load failure into the current state with loading cleared. It adds one error alert effect
 * that reads its dependencies through LoadCardsErrorDeps.
 */
package com.privovik.squire.screens.home.cards.list

import com.privovik.alerts.AlertEffects
import com.privovik.mvu.v2.withEffect

internal class LoadCardsErrorUpdate(
    private val state: CardsList.State
) : (Throwable) -> Any {
    override fun invoke(error: Throwable): Any = withEffect(
        state.copy(isLoading = false),
        AlertEffects.ShowError<CardsList.Msg, CardsList.Deps>(error, LoadCardsErrorDeps)
    )
}
