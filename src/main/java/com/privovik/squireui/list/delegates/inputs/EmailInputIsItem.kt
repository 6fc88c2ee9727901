/*
 * Matches entries that are EmailInputListItem and ignores the list and position arguments.
 */
package com.privovik.squireui.list.delegates.inputs

object EmailInputIsItem : (Any?, List<Any>, Int) -> Boolean {
    override fun invoke(p1: Any?, p2: List<Any>, p3: Int): Boolean =
        p1 is EmailInputListItem

}
