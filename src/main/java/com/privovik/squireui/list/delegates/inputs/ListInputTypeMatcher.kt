/*
 * True only when the item is a ListInputListItem; payloads and index are ignored, and null gives
 * false.
 */
package com.privovik.squireui.list.delegates.inputs

class ListInputTypeMatcher : Function3<Any?, List<*>, Int, Boolean> {
    override fun invoke(p: Any?, payloads: List<*>, index: Int): Boolean {
        return p is ListInputListItem
    }
}
