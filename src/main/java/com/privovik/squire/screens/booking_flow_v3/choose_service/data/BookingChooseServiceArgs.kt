package com.privovik.squire.screens.booking_flow_v3.choose_service.data

import android.os.Parcelable
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo
import kotlinx.parcelize.Parcelize

/** The shop and barber (or any barber) whose services are offered. */
@Parcelize
data class BookingChooseServiceArgs(val shop: Shop, val barber: SelectedBarberInfo?) : Parcelable
