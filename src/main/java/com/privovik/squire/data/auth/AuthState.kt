package com.privovik.squire.data.auth

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Whether the app's customer is signed in. Smallest form written for the home flow (the data layer
 * has no auth state yet): only the members its callers read.
 */
sealed class AuthState : Parcelable {

    @Parcelize
    data object SignedOut : AuthState()

    @Parcelize
    data class SignedIn(val customer: Customer) : AuthState()

    /** Known from a booking's KYC link, not yet signed in. */
    @Parcelize
    data class Kyc(val customer: Customer) : AuthState()

    @Parcelize
    data class Customer(val firstName: String, val lastName: String, val avatar: Avatar?) : Parcelable

    @Parcelize
    data class Avatar(val thumbnail: String?) : Parcelable
}
