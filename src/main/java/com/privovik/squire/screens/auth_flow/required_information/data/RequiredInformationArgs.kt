package com.privovik.squire.screens.auth_flow.required_information.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the required-information form starts with: the customer's details as far as known. */
@Parcelize
data class RequiredInformationArgs(val information: RequiredInformation) : Parcelable {
    @Parcelize
    data class RequiredInformation(val firstName: String, val lastName: String, val phone: String, val email: String) : Parcelable
}
