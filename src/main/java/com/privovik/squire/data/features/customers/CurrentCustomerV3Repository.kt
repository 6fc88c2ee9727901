package com.privovik.squire.data.features.customers

import com.privovik.common.trymonad.Try
import com.privovik.squire.data.repositories.CustomerRepository
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in customer (PrefsCurrentCustomerV3Repository keeps it across starts).
 */
interface CurrentCustomerV3Repository : CustomerRepository {
    /** The current customer, null while signed out; a new value on each change. */
    val customer: Flow<Customer?>

    /** Loads the customer again from the backend. */
    suspend fun refresh(): Try<Customer>
}
