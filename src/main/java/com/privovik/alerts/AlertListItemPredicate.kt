/*
 * Matches only AlertListItem entries; the list and position arguments are ignored.
 */
package com.privovik.alerts

internal object AlertListItemPredicate : (Any?, List<Any>, Int) -> Boolean {
    override fun invoke(item: Any?, items: List<Any>, position: Int) = item is AlertListItem
}
