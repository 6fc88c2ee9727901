/*
 * Matches by type alone: it returns true for any TextInputListItem and ignores the list and
 * position.
 */
package com.privovik.squireui.list.delegates.inputs

class TextInputItemMatcher : Function3<Any?, List<Any?>, Int, Boolean> {
    override fun invoke(item: Any?, items: List<Any?>, position: Int): Boolean {
        return item is TextInputListItem
    }
}
