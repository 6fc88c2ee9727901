/*
 * Returns the alert inputs and error delegate from Deps as a Pair, typed only as Any.
 */
package com.privovik.squire.screens.home.cards.list

internal object SelectDefaultCardResultDeps : (CardsList.Deps) -> Any {
    override fun invoke(deps: CardsList.Deps): Any = deps.alertShowerInputs to deps.errorDelegate
}
