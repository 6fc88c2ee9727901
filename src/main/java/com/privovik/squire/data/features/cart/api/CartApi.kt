package com.privovik.squire.data.features.cart.api

import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.appointments.api.AddPromoCodeRequest
import com.squareup.moshi.Json
import java.time.ZonedDateTime
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

typealias CartId = String
typealias ShopId = String
typealias CartItemId = String
typealias AppointmentId = String
typealias UserId = String
typealias ServiceId = String
typealias TaxId = String
typealias BarberId = String

/** An amount in minor units (cents). */
typealias Cost = Long

interface CartApi {

    @POST("carts")
    suspend fun createCart(@Body request: CartRequest): Try<CartResponse>

    @GET("carts/{cartId}")
    suspend fun getCart(@Path("cartId") cartId: CartId): Try<CartResponse>

    /** Adds the request's items to the cart, or replaces them ([CartRequest.Action]). */
    @PUT("carts/{cartId}")
    suspend fun updateCart(@Path("cartId") cartId: CartId, @Body request: CartRequest): Try<CartResponse>

    @PUT("carts/{cartId}/tips")
    suspend fun setTips(@Path("cartId") cartId: CartId, @Body request: TipsRequest): Try<CartResponse>

    @POST("carts/{cartId}/promo")
    suspend fun addPromoCode(@Path("cartId") cartId: CartId, @Body request: AddPromoCodeRequest): Try<CartResponse>

    @DELETE("carts/{cartId}/promo")
    suspend fun removePromoCode(@Path("cartId") cartId: CartId): Try<CartResponse>

    @POST("carts/{cartId}/checkout")
    suspend fun checkout(@Path("cartId") cartId: CartId, @Body request: CheckoutRequest): Try<CartCheckoutResponse>

    /** What the customer agrees to by booking the cart (the shop's policies for it). */
    @GET("carts/{cartId}/agreements")
    suspend fun getAgreements(@Path("cartId") cartId: CartId): Try<List<AgreementResponse>>
}

data class AgreementResponse(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: String,
    @Json(name = "text") val text: String
)

data class CartRequest(
    @Json(name = "action") val action: Action?,
    @Json(name = "shopId") val shopId: ShopId,
    @Json(name = "items") val items: List<Item>
) {
    /** One appointment: with whom (null: any barber), what and when. */
    data class Item(
        @Json(name = "barberId") val barberId: BarberId?,
        @Json(name = "serviceIds") val serviceIds: List<ServiceId>,
        @Json(name = "dateTime") val dateTime: ZonedDateTime
    )

    enum class Action { @Json(name = "add") ADD, @Json(name = "replace") REPLACE }
}

/** A tip for each barber: a percentage of the barber's services, or an amount. */
data class TipsRequest(@Json(name = "tips") val tips: List<Tip>) {
    data class Tip(
        @Json(name = "barberId") val barberId: BarberId,
        @Json(name = "percentage") val percentage: Int?,
        @Json(name = "amount") val amount: Cost?
    )
}

/** Paid with a saved card or a card vault token; a signed-out [customer] books as a guest. */
data class CheckoutRequest(
    @Json(name = "paymentCardId") val paymentCardId: String?,
    @Json(name = "cardToken") val cardToken: String? = null,
    @Json(name = "customer") val customer: Customer? = null
) {
    data class Customer(
        @Json(name = "firstName") val firstName: String,
        @Json(name = "lastName") val lastName: String,
        @Json(name = "phone") val phone: String,
        @Json(name = "email") val email: String
    )
}
