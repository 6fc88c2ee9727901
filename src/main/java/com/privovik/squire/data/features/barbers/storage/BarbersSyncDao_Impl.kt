/*
 * Swaps the stored barbers of one shop, with their Instagram photos, for a fresh list. Raw SQL
 * writes each row, so every value array must match its column list one to one.
 */
package com.privovik.squire.data.features.barbers.storage

import androidx.room.RoomDatabase
import androidx.room.withTransaction
import com.privovik.common.data.storage.converters.LocalDateTimeConverter

class BarbersSyncDao_Impl(private val db: RoomDatabase) : BarbersSyncDao {

    /**
     * Runs inside withTransaction: if any statement throws, the delete rolls back too, so readers
     * never see the shop half replaced.
     */
    override suspend fun replaceShopBarbers(shopId: String, barbers: List<BarberEntity>, photos: List<BarberInstagramPhotoEntity>) =
        db.withTransaction {
            val sql = db.openHelper.writableDatabase
            // The photos go with their barbers (ON DELETE CASCADE).
            sql.execSQL("DELETE FROM barbers WHERE shopId = ?", arrayOf(shopId))
            // A missing profile or picture stores NULL in those columns; on a key conflict the row
            // written last is kept.
            barbers.forEach { b ->
                sql.execSQL(
                    "INSERT OR REPLACE INTO barbers (`id`,`shopId`,`order`,`instagramNickName`,`nextAvailableTime`,`requiresPasscode`," +
                        "`allowMultipleServices`,`advanceCancelMinutes`,`advanceBookDays`,`earlyTipping`,`lateTipping`,`canCustomerCancel`," +
                        "`bookNoPay`,`firstName`,`lastName`,`url`,`thumbnailUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    arrayOf<Any?>(
                        b.id, b.shopId, b.order, b.instagramNickName, LocalDateTimeConverter().toTimestamp(b.nextAvailableTime),
                        b.requiresPasscode.bit, b.allowMultipleServices.bit, b.advanceCancelMinutes, b.advanceBookDays, b.earlyTipping.bit,
                        b.lateTipping.bit, b.canCustomerCancel.bit, b.bookNoPay.bit, b.profile?.firstName, b.profile?.lastName,
                        b.profilePicture?.url, b.profilePicture?.thumbnailUrl
                    )
                )
            }
            // Written after the delete, so its cascade cannot remove them.
            photos.forEach { p ->
                sql.execSQL(
                    "INSERT OR REPLACE INTO barbers_instagram_photos (`barberId`,`caption`,`order`,`url`,`thumbnailUrl`) VALUES (?,?,?,?,?)",
                    arrayOf<Any?>(p.barberId, p.caption, p.order, p.photo.url, p.photo.thumbnailUrl)
                )
            }
        }

    /**
     * SQLite has no boolean type: true goes in as 1, false as 0.
     */
    private val Boolean.bit get() = if (this) 1 else 0
}
