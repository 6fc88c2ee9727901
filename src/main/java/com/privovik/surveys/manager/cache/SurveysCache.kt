package com.privovik.surveys.manager.cache

import android.content.Context

/** What the app keeps of the customer's surveys, in its own preferences file; a sign-out clears it. */
class SurveysCache(context: Context) {
    private val prefs = context.getSharedPreferences("surveys_cache", Context.MODE_PRIVATE)

    fun clear() {
        prefs.edit().clear().apply()
    }
}
