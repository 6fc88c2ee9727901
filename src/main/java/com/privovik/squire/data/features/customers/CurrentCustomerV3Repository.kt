package com.privovik.squire.data.features.customers

import com.privovik.common.trymonad.Try
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in customer. Smallest form written for the home flow (the data layer has no customer
 * repository yet): only the members its callers use.
 */
interface CurrentCustomerV3Repository {
    /** The current customer, null while signed out; a new value on each change. */
    val customer: Flow<Customer?>

    /** Loads the customer again from the backend. */
    suspend fun refresh(): Try<Customer>
}
