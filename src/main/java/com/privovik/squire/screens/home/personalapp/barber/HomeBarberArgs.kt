package com.privovik.squire.screens.home.personalapp.barber

import android.os.Parcelable
import com.privovik.squire.data.features.appointments.CustomerBookingSummary
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig
import kotlinx.parcelize.Parcelize

/** What the barber home starts from: the connected barber and the customer's bookings, if loaded. */
@Parcelize
data class HomeBarberArgs(
    val config: PersonalAppConfig,
    val summary: CustomerBookingSummary?,
) : Parcelable
