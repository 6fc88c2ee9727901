package com.privovik.squire.screens.auth_flow.sign_in.data

import android.os.Parcelable
import com.privovik.squire.data.features.customers.Customer
import kotlinx.parcelize.Parcelize

/** Sign-in for a signed-out user (by e-mail), or for [Kyc.customer], known from a booking or a sign-up. */
sealed class SignInArgs : Parcelable {
    @Parcelize
    data object SignedOut : SignInArgs()

    @Parcelize
    data class Kyc(val customer: Customer, val kycType: KycType) : SignInArgs() {
        /** CHOOSE_AUTH lets the customer pick phone or e-mail; the others send a code at once. */
        enum class KycType { CHOOSE_AUTH, VERIFY_EMAIL, VERIFY_PHONE, SIGNUP_VERIFY_PHONE }
    }
}
