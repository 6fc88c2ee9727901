/*
 * Retrofit endpoints for one customer's account, all under customers/{customerId}: profile, photo,
 * password, notification settings and saved cards. Phone and e-mail changes take two calls in
 * order, a request that sends a code and a verify that carries it back. Every call yields a Try.
 */
package com.privovik.squire.data.features.customers.api

import com.privovik.common.data.payment.cards.PaymentCardResponse
import com.privovik.common.trymonad.Try
import com.squareup.moshi.Json
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PUT
import retrofit2.http.Path

interface CustomersV3Api {

    /**
     * CustomersRepository.getCustomer passes this result on as it is.
     */
    @GET("customers/{customerId}")
    suspend fun getCustomer(@Path("customerId") customerId: String): Try<CustomerResponse>

    /**
     * Sends names and e-mail together and returns the customer as the backend then holds it.
     */
    @PUT("customers/{customerId}")
    suspend fun updateCustomer(@Path("customerId") customerId: String, @Body request: UpdateCustomerRequest): Try<CustomerResponse>

    /** Replaces the customer's photo with the image sent. */
    @Multipart
    @PUT("customers/{customerId}/photo")
    suspend fun updatePhoto(@Path("customerId") customerId: String, @Part photo: MultipartBody.Part): Try<CustomerResponse>

    /** Sends a code to the new phone; it becomes the customer's once [verifyPhoneChange] gets the code. */
    @POST("customers/{customerId}/phone")
    suspend fun requestPhoneChange(@Path("customerId") customerId: String, @Body request: PhoneChangeRequest): Try<Unit>

    /**
     * Sends the phone again with its code; success returns the changed customer.
     */
    @POST("customers/{customerId}/phone/verify")
    suspend fun verifyPhoneChange(@Path("customerId") customerId: String, @Body request: PhoneVerifyRequest): Try<CustomerResponse>

    /** Sends a code to the new e-mail; it becomes the customer's once [verifyEmailChange] gets the code. */
    @POST("customers/{customerId}/email")
    suspend fun requestEmailChange(@Path("customerId") customerId: String, @Body request: EmailChangeRequest): Try<Unit>

    /**
     * Same two-step pattern as the phone: the address again with its code.
     */
    @POST("customers/{customerId}/email/verify")
    suspend fun verifyEmailChange(@Path("customerId") customerId: String, @Body request: EmailVerifyRequest): Try<CustomerResponse>

    /** A new password for the signed-in customer. */
    @PUT("customers/{customerId}/password")
    suspend fun changePassword(@Path("customerId") customerId: String, @Body request: PasswordChangeRequest): Try<Unit>

    @GET("customers/{customerId}/notification-preferences")
    suspend fun getNotificationPreferences(@Path("customerId") customerId: String): Try<NotificationPreferences>

    /**
     * Sends all three flags at once, not just the changed one, and returns the preferences stored.
     */
    @PUT("customers/{customerId}/notification-preferences")
    suspend fun updateNotificationPreferences(
        @Path("customerId") customerId: String,
        @Body request: NotificationPreferences
    ): Try<NotificationPreferences>

    /**
     * CustomersRepository.loadCards maps this list and makes it the new card cache.
     */
    @GET("customers/{customerId}/payment-cards")
    suspend fun getPaymentCards(@Path("customerId") customerId: String): Try<List<PaymentCardResponse>>

    /** Saves a card the card vault tokenized. */
    @POST("customers/{customerId}/payment-cards")
    suspend fun createPaymentCard(@Path("customerId") customerId: String, @Body request: CreatePaymentCardRequest): Try<PaymentCardResponse>

    /**
     * Success has no body; the repository drops its cached row only then.
     */
    @DELETE("customers/{customerId}/payment-cards/{cardId}")
    suspend fun deletePaymentCard(@Path("customerId") customerId: String, @Path("cardId") cardId: String): Try<Unit>

    /**
     * Returns the card now default; the repository maps it without touching the cache.
     */
    @PUT("customers/{customerId}/payment-cards/{cardId}/default")
    suspend fun setDefaultPaymentCard(@Path("customerId") customerId: String, @Path("cardId") cardId: String): Try<PaymentCardResponse>
}

/**
 * Both names are required on every update; the e-mail may be null.
 */
data class UpdateCustomerRequest(
    @Json(name = "firstName") val firstName: String,
    @Json(name = "lastName") val lastName: String,
    @Json(name = "email") val email: String?
)

/**
 * Step one of a phone change.
 */
data class PhoneChangeRequest(@Json(name = "phone") val phone: String)

/**
 * Step two: the same phone with the code it received.
 */
data class PhoneVerifyRequest(@Json(name = "phone") val phone: String, @Json(name = "code") val code: String)

/**
 * Step one of an e-mail change.
 */
data class EmailChangeRequest(@Json(name = "email") val email: String)

/**
 * Step two: the same address with the code it received.
 */
data class EmailVerifyRequest(@Json(name = "email") val email: String, @Json(name = "code") val code: String)

/**
 * Carries only the new password.
 */
data class PasswordChangeRequest(@Json(name = "password") val password: String)

/** What the customer is told about, and how: their appointments by text and by e-mail, and offers. */
data class NotificationPreferences(
    @Json(name = "appointmentTexts") val appointmentTexts: Boolean,
    @Json(name = "appointmentEmails") val appointmentEmails: Boolean,
    @Json(name = "offers") val offers: Boolean
)

/**
 * token is the card vault's token for the card; makeDefault asks for it to become the default
 * card.
 */
data class CreatePaymentCardRequest(@Json(name = "token") val token: String, @Json(name = "makeDefault") val makeDefault: Boolean)
