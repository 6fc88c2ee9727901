package com.privovik.squire.data.repositories

import com.privovik.squire.data.features.customers.Customer

/** Who is signed in (CurrentCustomerV3Repository keeps it). */
interface CustomerRepository {
    fun currentCustomer(): Customer?

    /** Keeps [customer] as the signed-in one. */
    fun saveCustomer(customer: Customer)

    /** Forgets the signed-in customer. */
    fun clear()
}
