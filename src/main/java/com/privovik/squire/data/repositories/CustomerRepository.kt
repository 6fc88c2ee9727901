package com.privovik.squire.data.repositories

import com.privovik.squire.data.features.customers.Customer

/** Who is signed in (CurrentCustomerV3Repository keeps it). */
interface CustomerRepository {
    fun currentCustomer(): Customer?
}
