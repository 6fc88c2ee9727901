package com.privovik.squireui.list.delegates.inputs

import functions.ThreeArgFunction

class StringLabelItemMatcher : ThreeArgFunction<Any?, List<Any>, Int, Boolean> {
    /**
     * Matches on item type only; payload and position are ignored.
     */
    override fun invoke(item: Any?, payload: List<Any>, position: Int): Boolean {
        return item is StringLabelInputListItem
    }
}
