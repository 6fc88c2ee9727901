package com.privovik.surveys.manager.cache

import android.content.Context
import java.time.LocalDate

/** What the app keeps of the customer's surveys, in its own preferences file; a sign-out clears it. */
class SurveysCache(context: Context) {
    private val prefs = context.getSharedPreferences("surveys_cache", Context.MODE_PRIVATE)

    fun clear() {
        prefs.edit().clear().apply()
    }

    /** The survey pop-up [popUpId] is not shown again before [until]. */
    fun delaySurvey(popUpId: String, until: LocalDate) {
        prefs.edit().putString("delayed_$popUpId", until.toString()).apply()
    }

    /** The survey pop-up [popUpId] was put off to a day after [today]. */
    fun isDelayed(popUpId: String, today: LocalDate): Boolean =
        prefs.getString("delayed_$popUpId", null)?.let { LocalDate.parse(it).isAfter(today) } ?: false
}
