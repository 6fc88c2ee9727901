package com.privovik.squire.screens.appt_reviews.headless.helper

import android.content.Context

/** What the app keeps of the customer's appointment reviews, in its own preferences file; a sign-out clears it. */
class ApptReviewsCache(context: Context) {
    private val prefs = context.getSharedPreferences("appt_reviews_cache", Context.MODE_PRIVATE)

    fun clear() {
        prefs.edit().clear().apply()
    }
}
