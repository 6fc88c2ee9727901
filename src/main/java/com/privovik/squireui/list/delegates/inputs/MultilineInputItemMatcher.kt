/*
 * Accepts an item only when it is a MultilineInputListItem, ignoring payloads and position.
 */
package com.privovik.squireui.list.delegates.inputs

class MultilineInputItemMatcher : Function3<Any?, List<Any?>, Int, Boolean> {
    override fun invoke(
        item: Any?,
        payloads: List<Any?>,
        position: Int
    ): Boolean {
        return item is MultilineInputListItem
    }
}
