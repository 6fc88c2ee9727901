package com.privovik.squire.screens.appt_reviews.main.data

import android.os.Parcelable
import com.privovik.squire.data.features.appointments.Appointment
import kotlinx.parcelize.Parcelize

/** The appointments the reviews screen asks the customer to rate, one after another. */
@Parcelize
data class ApptReviewsArgs(val info: List<Appointment.Booked>) : Parcelable
