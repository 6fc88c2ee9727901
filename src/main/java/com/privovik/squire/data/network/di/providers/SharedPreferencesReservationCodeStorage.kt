/*
 * Persists the reservation code in shared preferences under a fixed key; saves are written
 * asynchronously through apply, and reads return an empty string when nothing was saved.
 */
package com.privovik.squire.data.network.di.providers

import android.content.SharedPreferences
import javax.inject.Inject

class SharedPreferencesReservationCodeStorage @Inject constructor(private val prefs: SharedPreferences) :
    ReservationCodeStorage {

    override fun saveReservationCode(reservationCode: String) {
        prefs.edit().putString("reservationCode", reservationCode).apply()
    }

    override fun getReservationCode(): String =
        prefs.getString("reservationCode", "") ?: ""
}
