/*
 * Picks rows for this delegate by item type alone; the list and position are ignored.
 */
package com.privovik.squireui.list.delegates

class IconTitleDetailListItemPredicate : (Any?, List<*>, Int) -> Boolean {

    override fun invoke(item: Any?, items: List<*>, position: Int): Boolean {
        return item is IconTitleDetailListItem
    }
}
