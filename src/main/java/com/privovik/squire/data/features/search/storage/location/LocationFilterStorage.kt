/*
 * Keeps one location filter in the Room table location_filter and turns it into and out of a
 * LocationFilter. RoomLocationFilterCache reads and writes only the row keyed "current", so each
 * save replaces the filter before it. LocationFilterDao_Impl runs raw SQL through the RoomDatabase
 * it is given. On read, a place is rebuilt only when searchText is stored, and a point only when
 * both coordinates are.
 */
package com.privovik.squire.data.features.search.storage.location

import androidx.room.Entity
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import com.privovik.squire.data.features.common.LatLon

/** The one stored location filter (id "current"). */
@Entity(tableName = "location_filter", primaryKeys = ["id"])
data class LocationFilterEntity(
    val id: String,
    val sourceObjectId: String?,
    val shopId: String?,
    val searchText: String?,
    val addedAtTs: Long?,
    val typeAsString: String?,
    val latitude: Double?,
    val longitude: Double?
)

/**
 * Row access by id; RoomLocationFilterCache is the caller here, and it always passes the key
 * "current".
 */
interface LocationFilterDao {
    fun get(id: String): LocationFilterEntity?
    fun save(entity: LocationFilterEntity)
}

class LocationFilterDao_Impl(private val db: RoomDatabase) : LocationFilterDao {
    /**
     * Returns null when no row has the id. Columns are looked up by name, so their order in the
     * table does not matter; getColumnIndexOrThrow fails if a column is missing.
     */
    override fun get(id: String): LocationFilterEntity? =
        db.query(SimpleSQLiteQuery("SELECT * FROM location_filter WHERE id = ?", arrayOf(id))).use { c ->
            if (!c.moveToFirst()) return null
            // Checks isNull first, so SQL NULL comes back as Kotlin null. addedAtTs is also read
            // through this text path and then parsed: a stored integer 42 reads as "42" and
            // becomes 42L.
            fun str(name: String) = c.getColumnIndexOrThrow(name).let { if (c.isNull(it)) null else c.getString(it) }
            fun dbl(name: String) = c.getColumnIndexOrThrow(name).let { if (c.isNull(it)) null else c.getDouble(it) }
            LocationFilterEntity(
                str("id")!!, str("sourceObjectId"), str("shopId"), str("searchText"), str("addedAtTs")?.toLong(), str("typeAsString"),
                dbl("latitude"), dbl("longitude")
            )
        }

    /**
     * INSERT OR REPLACE on the primary key id overwrites any row with the same id. The call runs
     * inside a transaction.
     */
    override fun save(entity: LocationFilterEntity) = db.runInTransaction {
        db.openHelper.writableDatabase.execSQL(
            "INSERT OR REPLACE INTO location_filter (`id`,`sourceObjectId`,`shopId`,`searchText`,`addedAtTs`,`typeAsString`,`latitude`,`longitude`) VALUES (?,?,?,?,?,?,?,?)",
            arrayOf<Any?>(entity.id, entity.sourceObjectId, entity.shopId, entity.searchText, entity.addedAtTs, entity.typeAsString, entity.latitude, entity.longitude)
        )
    }
}

interface LocationFilterCache {
    fun getLocationFilter(): LocationFilter
    fun saveLocationFilter(filter: LocationFilter)
}

class RoomLocationFilterCache(private val dao: LocationFilterDao) : LocationFilterCache {
    /**
     * With no stored row, e is null and the result is LocationFilter(null, null). addedAtTs is
     * never read back, and the Poi's fourth argument is always null. If latitude is 51.5 but
     * longitude is null, the location is null.
     */
    override fun getLocationFilter(): LocationFilter = dao.get(ID).let { e ->
        LocationFilter(
            e?.searchText?.let { LocationFilter.Poi(e.sourceObjectId, e.shopId, it, null, e.typeAsString) },
            if (e?.latitude != null && e.longitude != null) LatLon(e.latitude, e.longitude) else null
        )
    }

    /**
     * Stamps the row with the current time. A filter whose poi is null stores a null searchText,
     * so the next read yields no poi at all, even if a source or shop id had been set.
     */
    override fun saveLocationFilter(filter: LocationFilter) = dao.save(
        LocationFilterEntity(
            ID, filter.poi?.sourceObjectId, filter.poi?.shopId, filter.poi?.name, System.currentTimeMillis(), filter.poi?.type,
            filter.location?.latitude, filter.location?.longitude
        )
    )

    /**
     * The one key under which the filter is stored and read.
     */
    private companion object {
        const val ID = "current"
    }
}
