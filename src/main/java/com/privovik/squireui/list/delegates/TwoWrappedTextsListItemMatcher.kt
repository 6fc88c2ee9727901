/*
 * Accepts an item by type alone and ignores the list and position.
 */
package com.privovik.squireui.list.delegates

class TwoWrappedTextsListItemMatcher : (Any, List<Any>, Int) -> Boolean {
    override fun invoke(item: Any, items: List<Any>, position: Int): Boolean {
        return item is TwoWrappedTextsListItem
    }
}
