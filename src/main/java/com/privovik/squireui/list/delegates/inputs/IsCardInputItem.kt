/*
 * Matches any CardInputListItem, ignoring payloads and position.
 */
package com.privovik.squireui.list.delegates.inputs

class IsCardInputItem: (Any?, List<*>, Int) -> Boolean {
    override fun invoke(item: Any?, payloads: List<*>, position: Int): Boolean
        = item is CardInputListItem
}
