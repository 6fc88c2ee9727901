/*
 * Base for storage access that inserts only the items the subclass reports as absent, using -1 as
 * the absent id. Items with a known id are left untouched. Subclasses supply the id lookup and the
 * insert calls.
 */
package com.privovik.common.data.storage

abstract class UpsertDao<T> {
    abstract fun idOf(t: T): Long
    abstract suspend fun lookupIds(list: ArrayList<T>): List<Long>
    abstract suspend fun insert(t: T)
    abstract suspend fun insertAll(t: ArrayList<T>)

    open suspend fun upsertOne(t: T) {
        if (idOf(t) == -1L) {
            insert(t)
        }
    }

    open suspend fun upsertAll(t: ArrayList<T>) {
        upsertSuspendImpl(this, t)
    }

    private suspend fun upsertSuspendImpl(dao: UpsertDao<T>, data: ArrayList<T>) {
        val ids = dao.lookupIds(data)
        // Entries whose id came back as -1 are handed to insertAll
        val toInsertArray: ArrayList<T> = arrayListOf()
        // Ids are matched to data by position, so lookupIds must return one id per item in the
        // same order; for example, data [a,b,c] with ids [5,-1,-1] inserts [b,c].
        ids.forEachIndexed { index, id ->
            if (id == -1L) {
                toInsertArray.add(data[index])
            }
        }

        // The insertAll call is skipped entirely when no item is new.
        if (toInsertArray.isNotEmpty()) {
            dao.insertAll(toInsertArray)
        }
    }
}
