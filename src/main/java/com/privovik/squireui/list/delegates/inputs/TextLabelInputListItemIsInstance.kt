/*
 * Matches a row when the item is a TextLabelInputListItem; payload and position are ignored.
 */
package com.privovik.squireui.list.delegates.inputs

public class TextLabelInputListItemIsInstance:(Any?, List<Any?>, Int) -> Boolean {

    override fun invoke(item: Any?, payload: List<Any?>, position: Int): Boolean {
        return item is TextLabelInputListItem
    }
}
