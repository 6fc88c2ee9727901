package com.privovik.squireui.list

/**
 * A row of a [SquireRecyclerView]. The list's differ asks isSameType whether two rows stand for
 * the same entry and isSameValue whether it shows the same content.
 */
interface SquireListItem {
    fun isSameType(item: SquireListItem): Boolean
    fun isSameValue(item: SquireListItem): Boolean
}
