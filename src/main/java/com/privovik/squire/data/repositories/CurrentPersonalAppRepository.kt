package com.privovik.squire.data.repositories

import android.content.SharedPreferences
import android.os.Parcel
import android.util.Base64
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig
import preferences.AppPreferenceStore

/**
 * The barber the personal app is connected to, kept across starts. Smallest form written for the
 * home flow (the tree has only this class's factory): the config is kept whole (ids only, or shop and
 * barber once loaded), so a later start shows the barber's home with its buttons at once.
 */
class CurrentPersonalAppRepository(
    @Suppress("unused") private val appPreferenceStore: AppPreferenceStore,
    private val sharedPreferences: SharedPreferences,
) {
    var config: PersonalAppConfig?
        get() = sharedPreferences.getString(KEY_CONFIG, null)?.let { encoded ->
            val bytes = Base64.decode(encoded, Base64.NO_WRAP)
            val parcel = Parcel.obtain()
            try {
                parcel.unmarshall(bytes, 0, bytes.size)
                parcel.setDataPosition(0)
                @Suppress("DEPRECATION")
                parcel.readParcelable(PersonalAppConfig::class.java.classLoader)
            } finally {
                parcel.recycle()
            }
        }
        set(value) {
            val encoded = value?.let {
                val parcel = Parcel.obtain()
                try {
                    parcel.writeParcelable(it, 0)
                    Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP)
                } finally {
                    parcel.recycle()
                }
            }
            sharedPreferences.edit().putString(KEY_CONFIG, encoded).apply()
        }

    private companion object {
        const val KEY_CONFIG = "personal_app_config"
    }
}
