/*
 * Keeps the search hits a customer opened in a Room table via raw SQL. Each row is keyed by the
 * hit's object id and stamped with the current time, so opening a hit again replaces its row and
 * moves it first.
 */
package com.privovik.squire.data.features.search.storage

import androidx.room.Entity
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import com.privovik.squire.data.features.search.SearchResult

/** A search hit the customer opened, newest first when listed. */
@Entity(tableName = "recent_search", primaryKeys = ["sourceObjectId"])
data class RecentSearchEntity(
    val sourceObjectId: String,
    val shopId: String?,
    val searchText: String,
    val addedAtTs: Long,
    val typeAsString: String
)

/**
 * None of these suspend; each call blocks its thread until the database answers.
 */
interface RecentSearchDao {
    fun getRecent(limit: Int): List<RecentSearchEntity>
    fun insert(entity: RecentSearchEntity)
    fun deleteAll()
}

class RecentSearchDao_Impl(private val db: RoomDatabase) : RecentSearchDao {
    /**
     * LIMIT is a bound argument: with 12 rows and limit 10 the 10 newest come back. toList reads
     * the whole sequence inside use, before the cursor closes.
     */
    override fun getRecent(limit: Int): List<RecentSearchEntity> =
        db.query(SimpleSQLiteQuery("SELECT * FROM recent_search ORDER BY addedAtTs DESC LIMIT ?", arrayOf(limit))).use { c ->
            generateSequence { if (c.moveToNext()) c else null }.map {
                // shopId is the only nullable column; a NULL cell reads as null.
                RecentSearchEntity(
                    c.getString(c.getColumnIndexOrThrow("sourceObjectId")),
                    c.getColumnIndexOrThrow("shopId").let { i -> if (c.isNull(i)) null else c.getString(i) },
                    c.getString(c.getColumnIndexOrThrow("searchText")),
                    c.getLong(c.getColumnIndexOrThrow("addedAtTs")),
                    c.getString(c.getColumnIndexOrThrow("typeAsString"))
                )
            }.toList()
        }

    override fun insert(entity: RecentSearchEntity) = db.runInTransaction {
        db.openHelper.writableDatabase.execSQL(
            "INSERT OR REPLACE INTO recent_search (`sourceObjectId`,`shopId`,`searchText`,`addedAtTs`,`typeAsString`) VALUES (?,?,?,?,?)",
            arrayOf<Any?>(entity.sourceObjectId, entity.shopId, entity.searchText, entity.addedAtTs, entity.typeAsString)
        )
    }

    override fun deleteAll() = db.runInTransaction { db.openHelper.writableDatabase.execSQL("DELETE FROM recent_search") }
}

/** The searches the customer opened lately (the debug panel can clear them). */
class RecentSearchesCache(private val dao: RecentSearchDao) {
    fun recent(limit: Int = 10): List<RecentSearchEntity> = dao.getRecent(limit)

    /**
     * The row's searchText is the hit's name, not the text typed, and its type is the enum name,
     * e.g. "BARBER".
     */
    fun add(result: SearchResult, shopId: String?) =
        dao.insert(RecentSearchEntity(result.objectId, shopId, result.name, System.currentTimeMillis(), result.type.name))

    fun clear() = dao.deleteAll()
}
