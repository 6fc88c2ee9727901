package com.privovik.squire.screens.auth_flow.flow.data

import android.os.Parcelable
import com.privovik.squire.screens.auth_flow.sign_in.data.SignInArgs
import kotlinx.parcelize.Parcelize

/** How the sign-in flow starts: at auth home, or at sign-in for a customer known from a booking (KYC). */
sealed class AuthFlowArgs : Parcelable {
    @Parcelize
    data object Default : AuthFlowArgs()

    @Parcelize
    data class Kyc(val signInArgs: SignInArgs.Kyc) : AuthFlowArgs()
}
