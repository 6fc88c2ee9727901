package com.privovik.squire.screens.review.data

import android.content.Context

/** What the app keeps of the in-app review, in its own preferences file: loved, and the bookings count it last asked at. */
class InAppReviewStore(context: Context) {
    private val prefs = context.getSharedPreferences("in_app_review", Context.MODE_PRIVATE)

    val isLoved: Boolean get() = prefs.getBoolean("loved", false)

    fun markLoved() = prefs.edit().putBoolean("loved", true).apply()

    /** The customer's past bookings count when the review was last asked for. */
    var askedAtBookings: Int
        get() = prefs.getInt("asked_at_bookings", 0)
        set(value) = prefs.edit().putInt("asked_at_bookings", value).apply()
}
