/*
 * Returns the router from Deps, typed only as Any, with no other work.
 */
package com.privovik.squire.screens.home.cards.list

internal object InitRouter : (CardsList.Deps) -> Any {
    override fun invoke(deps: CardsList.Deps): Any = deps.router
}
