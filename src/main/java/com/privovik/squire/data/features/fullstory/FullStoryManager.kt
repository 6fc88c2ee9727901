package com.privovik.squire.data.features.fullstory

import com.fullstory.FS
import com.privovik.squire.data.features.customers.Customer

/** Names the FullStory session's user after the signed-in customer. */
class FullStoryManager {
    fun identify(customer: Customer) {
        FS.identify(customer.id, mapOf("displayName" to "${customer.name.first} ${customer.name.last}", "email" to customer.email))
    }
}
