package com.privovik.squireui.list

/**
 * A row identified by its id: rows of one class with equal ids are the same entry, and data-class
 * equality decides whether the content changed.
 */
abstract class SquireUniqueListItem : SquireListItem {
    abstract val id: String

    override fun isSameType(item: SquireListItem): Boolean =
        item.javaClass == javaClass && (item as SquireUniqueListItem).id == id

    override fun isSameValue(item: SquireListItem): Boolean = this == item
}
