/*
 * Moshi request bodies for signing up and for signing in with a code sent by email or by phone. A
 * sign-up nests the credentials in SignupUser next to the profile fields. A code sign-in may carry
 * a RequiredProfile to complete the profile. Only SignUpRequest, SignupUser and
 * UsernameRequestCodeRequest ask for generated adapters.
 */
package com.privovik.squire.data.features.sign_in

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every profile field is required and non-null. kind is sent as 1 unless a caller overrides it.
 */
@JsonClass(generateAdapter = true)
data class SignUpRequest(
    @Json(name = "user") val user: SignupUser,
    @Json(name = "firstName") val firstName: String,
    @Json(name = "lastName") val lastName: String,
    @Json(name = "phone") val phone: String,
    @Json(name = "email") val email: String
) {
    /** kind 1: a customer account. */
    @JsonClass(generateAdapter = true)
    data class SignupUser(
        @Json(name = "username") val username: String,
        @Json(name = "password") val password: String,
        @Json(name = "kind") val kind: Int = 1
    )
}

/**
 * Carries only the username that a code is requested for.
 */
@JsonClass(generateAdapter = true)
data class UsernameRequestCodeRequest(@Json(name = "username") val username: String)

/**
 * profile stays null unless the required-information form was filled in. Moshi by default leaves
 * null fields out of the JSON it writes.
 */
data class SignInWithEmailCodeRequest(
    @Json(name = "customerId") val customerId: String,
    @Json(name = "email") val email: String,
    @Json(name = "code") val code: String,
    @Json(name = "profile") val profile: RequiredProfile? = null
)

/**
 * The same as the email form, with a phone number in place of the email.
 */
data class SignInWithPhoneCodeRequest(
    @Json(name = "customerId") val customerId: String,
    @Json(name = "phone") val phone: String,
    @Json(name = "code") val code: String,
    @Json(name = "profile") val profile: RequiredProfile? = null
)

/** What the required-information form completes the profile with, sent with the code. */
data class RequiredProfile(
    @Json(name = "firstName") val firstName: String,
    @Json(name = "lastName") val lastName: String,
    @Json(name = "phone") val phone: String,
    @Json(name = "email") val email: String
)
