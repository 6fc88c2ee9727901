/*
 * Backend JSON shapes for a customer and a notification; only the customer one maps to an app
 * model.
 */
package com.privovik.squire.data.features.customers.api

import com.privovik.squire.data.features.common.PhotoResponse
import com.privovik.squire.data.features.customers.Customer
import com.squareup.moshi.Json
import com.privovik.squire.data.features.common.Name

data class CustomerResponse(
    @Json(name = "id") val id: String,
    @Json(name = "firstName") val firstName: String,
    @Json(name = "lastName") val lastName: String,
    @Json(name = "email") val email: String?,
    @Json(name = "phone") val phone: String?,
    @Json(name = "photo") val photo: PhotoResponse?
) {
    /**
     * A photo without a thumbnail uses its url for both; no photo gives null.
     */
    fun toCustomer() = Customer(id, Name(firstName, lastName), email, phone, photo?.toPhoto())
}

data class NotificationResponse(
    @Json(name = "id") val id: String,
    @Json(name = "resourceType") val resourceType: ResourceType,
    @Json(name = "resourceId") val resourceId: String?,
    @Json(name = "message") val message: String
) {
    enum class ResourceType {
        @Json(name = "appointment") APPOINTMENT,
        @Json(name = "survey") SURVEY,
        UNKNOWN
    }
}
