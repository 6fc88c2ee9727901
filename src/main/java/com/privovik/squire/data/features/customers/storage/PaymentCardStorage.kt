/*
 * Room table of saved cards for all customers, keyed by card id, and the DAO CustomersRepository
 * caches through.
 */
package com.privovik.squire.data.features.customers.storage

import androidx.room.Entity
import com.privovik.common.data.payment.cards.PaymentCard

@Entity(tableName = "payment_cards", primaryKeys = ["id"])
class PaymentCardEntity(
    @JvmField val id: String,
    @JvmField val customerId: String,
    @JvmField val brand: PaymentCard.Brand,
    @JvmField val isDefault: Boolean,
    @JvmField val last4: String,
    @JvmField val expirationMonth: Int,
    @JvmField val expirationYear: Int
)

interface PaymentCardsDao {
    suspend fun insertAll(list: List<PaymentCardEntity>)
    suspend fun deleteAll()
    suspend fun getByCustomerId(customerId: String): List<PaymentCardEntity>
    /**
     * Not suspend, unlike the others, so it blocks the calling thread.
     */
    fun deleteById(id: String)
}
