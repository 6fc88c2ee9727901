/*
 * Retrofit declarations for the services of a shop or of one barber there, with their Moshi
 * response models. Each call is suspend and returns a Try wrapping the decoded list. The shop form
 * also carries a price range and a duration range, which RangeJsonAdapter reads, plus optional
 * per-barber assignments whose duration and cost may be absent.
 */
package com.privovik.squire.data.features.services.api

import com.privovik.common.trymonad.Try
import com.squareup.moshi.Json
import retrofit2.http.GET
import retrofit2.http.Path

interface ServicesV3Api {

    /**
     * Both the shop and the barber id are path segments, so both are required.
     */
    @GET("shops/{shopId}/barbers/{barberId}/services")
    suspend fun fetchBarberServices(
        @Path("shopId") shopId: String,
        @Path("barberId") barberId: String
    ): Try<List<BarberServiceResponse>>

    /**
     * Lists the shop's services with their price and duration ranges over all barbers.
     */
    @GET("shops/{shopId}/services")
    suspend fun fetchShopServices(@Path("shopId") shopId: String): Try<List<ShopServiceResponse>>
}

/**
 * ServiceEntity keeps only one category's id and name per service.
 */
data class CategoryResponse(@Json(name = "id") val id: String, @Json(name = "name") val name: String)

/**
 * price is a plain Long with no currency in the response. durationMinutes is whole minutes. order,
 * prepaidOnly and categories may be missing.
 */
data class BarberServiceResponse(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "description") val description: String?,
    @Json(name = "order") val order: Int?,
    @Json(name = "prepaidOnly") val prepaidOnly: Boolean?,
    @Json(name = "price") val price: Long,
    @Json(name = "durationMinutes") val durationMinutes: Int,
    @Json(name = "categories") val categories: List<CategoryResponse>?
)

/** A service as the shop offers it: its price and duration vary with the barber who does it. */
data class ShopServiceResponse(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "description") val description: String?,
    @Json(name = "order") val order: Int?,
    @Json(name = "prepaidOnly") val prepaidOnly: Boolean?,
    @Json(name = "price") val price: Long,
    @Json(name = "durationMinutes") val durationMinutes: Int,
    @Json(name = "categories") val categories: List<CategoryResponse>?,
    @Json(name = "priceRange") val priceRange: Range,
    @Json(name = "durationRange") val durationRange: Range,
    @Json(name = "assignments") val assignments: List<Assignment>?
) {
    /** min..max; written as {"min": …, "max": …} (RangeJsonAdapter). */
    data class Range(val min: Long, val max: Long)

    /**
     * duration and cost may each be null. ServiceStorage stores such a null as an empty part of
     * its "assigneeId,serviceId,minutes,cost" string.
     */
    data class Assignment(
        @Json(name = "duration") val duration: Int?,
        @Json(name = "cost") val cost: Int?,
        @Json(name = "assigneeId") val assigneeId: String,
        @Json(name = "serviceId") val serviceId: String
    )
}
