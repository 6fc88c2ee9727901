/*
 * Walks a HashTable's groups from index up to end and yields one TableEntry per group. It throws
 * ConcurrentModificationException if a writer is active at creation or the table's version changes
 * later.
 */
package app.compose

import java.util.ConcurrentModificationException

class TableIterator (
    val table: HashTable,
    var index: Int,
    val end: Int) : Iterator<TableEntry> {
    val expectedVersion: Int = table.version

    init {
        if (table.writerActive) {
            throw ConcurrentModificationException()
        }
    }

    override fun hasNext(): Boolean {
        return index < end
    }

    override fun next(): TableEntry {
        val t = table
        if (t.version != expectedVersion) {
            throw ConcurrentModificationException()
        }

        val currentIndex = index
        // Advances by the size of the current group, so each step moves index past the whole
        // group.
        val next = currentIndex + ArrayUtils.groupSize(currentIndex, t.groups)
        index = next

        return TableEntry(t, currentIndex, expectedVersion)
    }
}
