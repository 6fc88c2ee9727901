/*
 * Matches an entry as a header row by its type alone; the list and position are ignored.
 */
package com.privovik.squireui.list.delegates

class HeaderListItemIsMatch : (Any, List<Any>, Int) -> Boolean {

    override fun invoke(item: Any, all: List<Any>, position: Int): Boolean {
        return item is HeaderListItem
    }

}
