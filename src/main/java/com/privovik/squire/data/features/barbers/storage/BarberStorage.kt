/*
 * Room storage for barbers: a barbers table and an Instagram photos table, joined in
 * BarberAggregated. The query DAO reads these aggregates, and the sync DAO replaces one shop's
 * rows.
 */
package com.privovik.squire.data.features.barbers.storage

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Relation
import com.privovik.squire.data.features.common.storage.NameEmbeddedEntity
import com.privovik.squire.data.features.common.storage.PhotoEmbeddedEntity
import java.time.LocalDateTime

/**
 * Keyed by id alone, so there is one barber row per id even across shops.
 */
@Entity(tableName = "barbers", primaryKeys = ["id"])
data class BarberEntity(
    val id: String,
    val shopId: String,
    val order: Long,
    @Embedded val profile: NameEmbeddedEntity?,
    @Embedded val profilePicture: PhotoEmbeddedEntity?,
    val instagramNickName: String?,
    val nextAvailableTime: LocalDateTime?,
    val requiresPasscode: Boolean,
    val allowMultipleServices: Boolean,
    val advanceCancelMinutes: Long,
    val advanceBookDays: Int,
    val earlyTipping: Boolean,
    val lateTipping: Boolean,
    val canCustomerCancel: Boolean,
    val bookNoPay: Boolean
)

/**
 * The url key column comes from the embedded photo, so one barber holds a given photo URL at most
 * once.
 */
@Entity(tableName = "barbers_instagram_photos", primaryKeys = ["barberId", "url"])
data class BarberInstagramPhotoEntity(
    val barberId: String,
    @Embedded val photo: PhotoEmbeddedEntity,
    val caption: String,
    val order: Int
)

/**
 * Room fills instagramPhotos with the photo rows whose barberId equals the barber's id.
 */
data class BarberAggregated(
    @Embedded val barber: BarberEntity,
    @Relation(parentColumn = "id", entityColumn = "barberId") val instagramPhotos: List<BarberInstagramPhotoEntity>?
)

interface BarbersQueryDao {
    suspend fun getBarbersByShopId(shopId: String): List<BarberAggregated>
    suspend fun getBarberById(id: String): BarberAggregated?
}

/** Replaces what is stored of a shop's barbers. */
interface BarbersSyncDao {
    suspend fun replaceShopBarbers(shopId: String, barbers: List<BarberEntity>, photos: List<BarberInstagramPhotoEntity>)
}
