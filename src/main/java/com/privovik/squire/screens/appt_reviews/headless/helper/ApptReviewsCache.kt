package com.privovik.squire.screens.appt_reviews.headless.helper

import android.content.Context
import com.privovik.squire.data.features.appointments.Appointment
import kotlinx.coroutines.flow.MutableStateFlow

/** What the app keeps of the customer's appointment reviews, in its own preferences file; a sign-out clears it. */
class ApptReviewsCache(context: Context) {
    private val prefs = context.getSharedPreferences("appt_reviews_cache", Context.MODE_PRIVATE)

    /** The appointments the review worker found still to rate, until the headless takes them. */
    val requests = MutableStateFlow<List<Appointment.Booked>?>(null)

    /** A review of [appointmentId] was asked for already (the worker is not sent for it again). */
    fun wasRequested(appointmentId: String): Boolean = prefs.getBoolean("requested_$appointmentId", false)

    fun markRequested(appointmentIds: List<String>) {
        prefs.edit().apply { appointmentIds.forEach { putBoolean("requested_$it", true) } }.apply()
    }

    fun clear() {
        prefs.edit().clear().apply()
        requests.value = null
    }
}
