/*
 * Keeps the update check's bookkeeping in SharedPreferences under three keys: the last answer by
 * enum name, and two days stored as epoch-day longs. Every write uses apply, so it is saved
 * asynchronously.
 */
package com.privovik.splash.forceupdate

import android.content.SharedPreferences
import java.time.LocalDate
import javax.inject.Inject

/**
 * The last update check's answer, the day it was asked (once a day) and the day a soft update was
 * last offered ([checkDate]).
 */
class ForceUpdateStorage @Inject constructor(private val prefs: SharedPreferences) {

    /**
     * True when no check has been recorded (the MIN_VALUE default) or the last one was before
     * today, so there is at most one check per calendar day.
     */
    fun shouldCheck(): Boolean = prefs.getLong(KEY_CHECKED_ON, Long.MIN_VALUE) < LocalDate.now().toEpochDay()

    fun markChecked() = prefs.edit().putLong(KEY_CHECKED_ON, LocalDate.now().toEpochDay()).apply()

    /**
     * valueOf throws if the stored name no longer matches a constant.
     */
    fun storedUpdate(): CheckUpdateResponse.Update? =
        prefs.getString(KEY_UPDATE, null)?.let { CheckUpdateResponse.Update.valueOf(it) }

    fun saveUpdate(update: CheckUpdateResponse.Update) = prefs.edit().putString(KEY_UPDATE, update.name).apply()

    fun checkDate(): LocalDate = LocalDate.ofEpochDay(prefs.getLong(KEY_CHECK_DATE, 0))

    fun saveCheckDate(date: LocalDate) = prefs.edit().putLong(KEY_CHECK_DATE, date.toEpochDay()).apply()

    fun clear() = prefs.edit().remove(KEY_UPDATE).remove(KEY_CHECK_DATE).remove(KEY_CHECKED_ON).apply()

    private companion object {
        const val KEY_UPDATE = "force_update_update"
        const val KEY_CHECK_DATE = "force_update_check_date"
        const val KEY_CHECKED_ON = "force_update_checked_on"
    }
}
