/*
 * Matches a list entry by its type alone, so items and position are ignored.
 */
package com.privovik.squireui.list.delegates.inputs

public class MoneyInputItemMatcher : (Any, List<Any>, Int) -> Boolean {

    override fun invoke(item: Any, items: List<Any>, position: Int): Boolean =
        item is MoneyInputListItem

}
