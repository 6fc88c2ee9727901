/*
 * Matches an item to this delegate by its type alone; the list and the position are not read.
 */
package com.privovik.squireui.list.delegates.inputs


internal class DateLabelInputListItemDelegateIsType : Function3<Any, List<Any>, Int, Boolean> {

    override fun invoke(item: Any, items: List<Any>, position: Int): Boolean {
        return item is DateLabelInputListItem
    }
}
