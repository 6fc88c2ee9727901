/*
 * Wraps a SharedPreferences instance as a PreferencesStore and declares only an empty companion
 * object besides it.
 */
package app.storage

import prefs.PreferencesStore

import android.content.SharedPreferences

/**
 * [PreferencesStore] backed by [SharedPreferences].
 */
class SharedPreferencesStore(
    val sharedPreferences: SharedPreferences
) : PreferencesStore {

    companion object
}
