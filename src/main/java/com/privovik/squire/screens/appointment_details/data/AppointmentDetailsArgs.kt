package com.privovik.squire.screens.appointment_details.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The appointment whose details (and sale order) the screen shows. */
@Parcelize
data class AppointmentDetailsArgs(val appointmentId: String) : Parcelable
