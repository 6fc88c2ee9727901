package com.privovik.squire.screens.auth_flow.sign_up_step_2.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The names the first sign-up step took. */
@Parcelize
data class SignUpStep2Args(val info: SignUpStep1Info) : Parcelable {
    @Parcelize
    data class SignUpStep1Info(val firstName: String, val lastName: String) : Parcelable
}
