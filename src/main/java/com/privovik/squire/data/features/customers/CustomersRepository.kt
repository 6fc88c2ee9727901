/*
 * Holds two customer data sources: a card cache that loadCards reads from Room and then overwrites
 * with the backend's list, and the signed-in customer, stored as JSON in SharedPreferences and
 * mirrored in a StateFlow that saveCustomer and clear always update together.
 */
package com.privovik.squire.data.features.customers

import com.privovik.common.data.payment.cards.PaymentCard
import com.privovik.common.trymonad.Lce
import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.common.SerializableParcelable
import com.privovik.squire.data.features.common.serializableCreator
import com.privovik.squire.data.features.customers.api.CustomersV3Api
import com.privovik.squire.data.features.customers.storage.PaymentCardEntity
import com.privovik.squire.data.features.customers.storage.PaymentCardsDao
import com.privovik.squire.data.features.users.UsersApi
import kotlinx.coroutines.flow.MutableStateFlow
import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import java.time.ZonedDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/** A customer's saved cards: cached ones first, then the backend's, which replace the cache. */
class CustomersRepository(private val api: CustomersV3Api, private val dao: PaymentCardsDao) {

    fun loadCards(customerId: String): Flow<Lce<List<PaymentCard>>> = flow {
        val cached = dao.getByCustomerId(customerId).map { it.toPaymentCard() }
        // The first emission carries the cached cards and a true flag, before the backend is
        // asked.
        emit(Lce(null, cached, true))
        // On failure the cache stays as it was and is emitted again with the error and a false
        // flag.
        when (val remote = api.getPaymentCards(customerId)) {
            is Try.Success -> {
                val cards = remote.value.map { it.toPaymentCard() }
                // Prunes cached cards the backend no longer lists: cache {a, b} and backend {b, c}
                // delete a, then insert b and c; deleteById blocks the collector's thread here.
                cached.filter { old -> cards.none { it.id == old.id } }.forEach { dao.deleteById(it.id) }
                dao.insertAll(cards.map { PaymentCardEntity(it.id, it.customerId, it.brand, it.isDefault, it.last4, it.expirationMonth, it.expirationYear) })
                emit(Lce.content(cards))
            }
            is Try.Failure -> emit(Lce(remote.error, cached, false))
        }
    }

    suspend fun getCustomer(customerId: String) = api.getCustomer(customerId)

    suspend fun deleteCard(customerId: String, cardId: String): Try<Unit> = api.deletePaymentCard(customerId, cardId).also {
        // The cached row is removed only when the backend delete succeeded; a failure is returned
        // untouched.
        if (it is Try.Success) withContext(Dispatchers.IO) { dao.deleteById(cardId) }
    }

    /**
     * Leaves the cache as it is, so cached isDefault flags change on the next loadCards.
     */
    suspend fun setDefaultCard(customerId: String, card: PaymentCard): Try<PaymentCard> =
        when (val result = api.setDefaultPaymentCard(customerId, card.id)) {
            is Try.Success -> Try.Success(result.value.toPaymentCard())
            is Try.Failure -> result
        }

    private fun PaymentCardEntity.toPaymentCard() = PaymentCard(id, customerId, brand, isDefault, last4, expirationMonth, expirationYear)
}

/** The signed-in customer, kept across starts; refreshed from the backend. */
class PrefsCurrentCustomerV3Repository(
    private val prefs: SharedPreferences,
    moshi: Moshi,
    private val usersApi: UsersApi
) : CurrentCustomerV3Repository {
    private val adapter = moshi.adapter(Customer::class.java)
    /**
     * Starts from the stored JSON; with no stored customer the value is null, read as signed out.
     */
    private val current = MutableStateFlow(prefs.getString(KEY, null)?.let(adapter::fromJson))

    override val customer: Flow<Customer?> = current

    override fun currentCustomer(): Customer? = current.value

    /**
     * On success the customer is saved before being returned; a failure leaves the stored one as
     * it was.
     */
    override suspend fun refresh(): Try<Customer> = when (val result = usersApi.getMe()) {
        is Try.Success -> Try.Success(result.value.toCustomer().also(::saveCustomer))
        is Try.Failure -> result
    }

    override fun saveCustomer(customer: Customer) {
        // apply writes to disk in the background, while the flow changes at once.
        prefs.edit().putString(KEY, adapter.toJson(customer)).apply()
        current.value = customer
    }

    override fun clear() {
        prefs.edit().remove(KEY).apply()
        current.value = null
    }

    private companion object {
        /**
         * Renaming the key drops the stored customer on the next start.
         */
        const val KEY = "current_customer"
    }
}

/** A customer whose account was disabled at [disabledAt]; they are shown why they cannot sign in. */
data class DisabledCustomer(val customer: Customer, val disabledAt: ZonedDateTime) : SerializableParcelable() {
    companion object {
        @JvmField
        val CREATOR = serializableCreator<DisabledCustomer>()
    }
}
