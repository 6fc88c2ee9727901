/*
 * Keeps the auth token in shared preferences under one key; the KTX edit block applies changes
 * asynchronously, and getToken returns null before any save or after clearing.
 */
package com.privovik.squire.data.network.di.providers

import android.content.SharedPreferences
import androidx.core.content.edit
import com.privovik.common.network.authenticator.TokenStorage
import javax.inject.Inject

class SharedPreferencesTokenStorage @Inject constructor(private val prefs: SharedPreferences) :
    TokenStorage {

    override fun clearToken() {
        prefs.edit { remove("token") }
    }

    override fun saveToken(token: String) {
        prefs.edit { putString("token", token) }
    }

    override fun getToken(): String? =
        prefs.getString("token", null)
}
