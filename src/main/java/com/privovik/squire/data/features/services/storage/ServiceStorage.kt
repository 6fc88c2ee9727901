/*
 * Caches services per shop and barber pair in the Room table services_v2, and maps each row back
 * to a Service. saveServices deletes the pair's rows and inserts the new list inside one
 * transaction. getServices reads the rows back as entities, and toService chooses DefaultService
 * or RangeOfServices depending on whether all four range columns are set. Assignments are
 * flattened into one string column on save and split again on read. Amounts and minute durations
 * are stored as Long, and the currency as its ISO code.
 */
package com.privovik.squire.data.features.services.storage

import androidx.room.Entity
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import com.privovik.common.Money
import com.privovik.squire.data.features.services.Service
import java.time.Duration
import java.util.Currency

/** A cached service of a shop, or of one barber there ([barberId] "any" for the shop's list). */
@Entity(tableName = "services_v2", primaryKeys = ["id", "shopId", "barberId"])
data class ServiceEntity(
    val id: String,
    val shopId: String,
    val barberId: String,
    val name: String,
    val description: String?,
    val isPrepaidOnly: Boolean,
    val order: Int,
    val currency: String,
    val cost: Long,
    val duration: Long,
    /** "assigneeId,serviceId,minutes,cost" entries joined by ";", empty parts for unknown values. */
    val assignments: String?,
    val categoryId: String?,
    val categoryName: String?,
    val costRangeMin: Long?,
    val costRangeMax: Long?,
    val durationRangeMin: Long?,
    val durationRangeMax: Long?
)

/**
 * Both methods work on the rows that share shopId and barberId.
 */
interface ServicesDao {
    fun getServices(shopId: String, barberId: String): List<ServiceEntity>
    fun saveServices(services: List<Service>, shopId: String, barberId: String)
}

/**
 * Currency.getInstance throws for a code it does not know. The same Currency is used for every
 * Money this method builds.
 */
fun ServiceEntity.toService(): Service {
    val currency = Currency.getInstance(currency)
    // A category needs both its id and its name. If either column is null, the service has no
    // category.
    val category = if (categoryId != null && categoryName != null) Service.Category(categoryId, categoryName) else null
    // If any one of the four range columns is null, the result is a DefaultService, and the stored
    // assignments are dropped.
    if (costRangeMin == null || costRangeMax == null || durationRangeMin == null || durationRangeMax == null) {
        return Service.DefaultService(id, name, description, order, category, isPrepaidOnly, currency, Money(currency, cost), Duration.ofMinutes(duration))
    }
    return Service.RangeOfServices(
        id, name, description, order, category, isPrepaidOnly, currency, Money(currency, cost), Duration.ofMinutes(duration),
        Service.RangeOfServices.CostRange(Money(currency, costRangeMin), Money(currency, costRangeMax)),
        Service.RangeOfServices.DurationRange(Duration.ofMinutes(durationRangeMin), Duration.ofMinutes(durationRangeMax)),
        assignments?.split(';')?.filter { it.isNotEmpty() }?.map { entry ->
            val (assigneeId, serviceId, minutes, cost) = entry.split(',')
            // Each entry must split into at least four comma parts, or the destructuring above
            // throws. Given "b1,s1,30,2500", the duration is 30 minutes and the cost is Money
            // 2500. Given "b1,s1,,", both are null, because toLongOrNull returns null for "".
            Service.RangeOfServices.Assignment(
                minutes.toLongOrNull()?.let(Duration::ofMinutes), cost.toLongOrNull()?.let { Money(currency, it) }, assigneeId, serviceId
            )
        }
    )
}

/**
 * Runs hand-written SQL through the RoomDatabase it is given.
 */
class ServicesDao_Impl(private val db: RoomDatabase) : ServicesDao {

    /**
     * There is no ORDER BY, so rows come back in SQLite's order, not by the order column.
     */
    override fun getServices(shopId: String, barberId: String): List<ServiceEntity> =
        db.query(SimpleSQLiteQuery("SELECT * FROM services_v2 WHERE shopId = ? AND barberId = ?", arrayOf(shopId, barberId))).use { c ->
            fun str(name: String) = c.getColumnIndexOrThrow(name).let { if (c.isNull(it)) null else c.getString(it) }
            // isPrepaidOnly is stored as 1 or 0. Comparing it with 0L turns 1 into true and 0 into
            // false.
            fun long(name: String) = c.getColumnIndexOrThrow(name).let { if (c.isNull(it)) null else c.getLong(it) }
            // The sequence steps the cursor with moveToNext and is lazy. toList must run inside
            // use, while the cursor is still open.
            generateSequence { if (c.moveToNext()) c else null }.map {
                ServiceEntity(
                    str("id")!!, str("shopId")!!, str("barberId")!!, str("name")!!, str("description"), long("isPrepaidOnly") != 0L,
                    long("order")!!.toInt(), str("currency")!!, long("cost")!!, long("duration")!!, str("assignments"), str("categoryId"),
                    str("categoryName"), long("costRangeMin"), long("costRangeMax"), long("durationRangeMin"), long("durationRangeMax")
                )
            }.toList()
        }

    /** Replaces the stored list for the shop and barber. */
    override fun saveServices(services: List<Service>, shopId: String, barberId: String) = db.runInTransaction {
        // Every statement below runs inside the transaction that runInTransaction opened.
        val sql = db.openHelper.writableDatabase
        // Deleting first removes services no longer in the list. The INSERT OR REPLACE below then
        // lets a later duplicate id in the list overwrite an earlier one.
        sql.execSQL("DELETE FROM services_v2 WHERE shopId = ? AND barberId = ?", arrayOf(shopId, barberId))
        // Only services that are RangeOfServices fill the range and assignment columns. Any other
        // kind stores nulls there and reads back as a DefaultService.
        services.forEach { s ->
            val range = s as? Service.RangeOfServices
            // Each assignment is encoded as "assigneeId,serviceId,minutes,cost", with empty parts
            // for nulls. For example, assignee b1, service s1, no duration and cost 1500 give
            // "b1,s1,,1500". Entries are joined with ";".
            sql.execSQL(
                "INSERT OR REPLACE INTO services_v2 (`id`,`shopId`,`barberId`,`name`,`description`,`isPrepaidOnly`,`order`,`currency`," +
                    "`cost`,`duration`,`assignments`,`categoryId`,`categoryName`,`costRangeMin`,`costRangeMax`,`durationRangeMin`," +
                    "`durationRangeMax`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                arrayOf<Any?>(
                    s.id, shopId, barberId, s.name, s.description, if (s.isPrepaidOnly) 1 else 0, s.order, s.cost.currency.currencyCode,
                    s.cost.amount, s.duration.toMinutes(),
                    range?.assignments?.joinToString(";") { "${it.assigneeId},${it.serviceId},${it.duration?.toMinutes() ?: ""},${it.cost?.amount ?: ""}" },
                    s.category?.id, s.category?.name, range?.costRange?.min?.amount, range?.costRange?.max?.amount,
                    range?.durationRange?.min?.toMinutes(), range?.durationRange?.max?.toMinutes()
                )
            )
        }
    }
}
