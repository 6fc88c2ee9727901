/*
 * Matches any StringLabelInputListItem, ignoring payload and position; null never matches.
 */
package com.privovik.squireui.list.delegates.inputs


class StringLabelItemMatcher : Function3<Any?, List<Any>, Int, Boolean> {
    override fun invoke(item: Any?, payload: List<Any>, position: Int): Boolean {
        return item is StringLabelInputListItem
    }
}
