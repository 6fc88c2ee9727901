/*
 * Declares the Room database: six entity tables, one type converter, and the DAOs Room implements
 * for them. When it opens, Room compares the stored schema with version 15. Changing any entity
 * without raising the version makes opening fail with an IllegalStateException.
 */
package com.privovik.squire.data.storage

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.privovik.common.data.storage.converters.LocalDateTimeConverter
import com.privovik.squire.data.features.barbers.storage.BarberEntity
import com.privovik.squire.data.features.barbers.storage.BarberInstagramPhotoEntity
import com.privovik.squire.data.features.barbers.storage.BarbersQueryDao
import com.privovik.squire.data.features.barbers.storage.BarbersSyncDao
import com.privovik.squire.data.features.customers.storage.PaymentCardEntity
import com.privovik.squire.data.features.customers.storage.PaymentCardsDao
import com.privovik.squire.data.features.search.storage.RecentSearchDao
import com.privovik.squire.data.features.search.storage.RecentSearchEntity
import com.privovik.squire.data.features.search.storage.location.LocationFilterDao
import com.privovik.squire.data.features.search.storage.location.LocationFilterEntity
import com.privovik.squire.data.features.services.storage.ServiceEntity
import com.privovik.squire.data.features.services.storage.ServicesDao

/** The app's cache; SquireDatabase_Impl is its Room implementation. */
@Database(
    entities = [BarberEntity::class, BarberInstagramPhotoEntity::class, PaymentCardEntity::class, ServiceEntity::class,
        RecentSearchEntity::class, LocationFilterEntity::class],
    version = 15
)
/**
 * Because the converter is declared on the database, it applies to every entity and DAO in it, so
 * LocalDateTime columns need no per-entity annotation.
 */
@TypeConverters(LocalDateTimeConverter::class)
abstract class SquireDatabase : RoomDatabase() {
    /**
     * Barbers get two DAOs, and both run against this same database and its tables.
     */
    abstract fun getBarbersQueryDao(): BarbersQueryDao
    abstract fun getBarbersSyncDao(): BarbersSyncDao
    abstract fun getLocationFilterDao(): LocationFilterDao
    abstract fun getPaymentCardsDao(): PaymentCardsDao
    abstract fun getRecentSearchDao(): RecentSearchDao
    abstract fun getServicesDao(): ServicesDao
}
