package com.privovik.squire.data.repositories

import android.content.SharedPreferences
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig
import preferences.AppPreferenceStore

/**
 * The barber the personal app is connected to, kept across starts. Smallest form written for the
 * home flow (the tree has only this class's factory): it keeps the shop and barber ids, so a later
 * start reads them back as a simple config and loads the rest.
 */
class CurrentPersonalAppRepository(
    @Suppress("unused") private val appPreferenceStore: AppPreferenceStore,
    private val sharedPreferences: SharedPreferences,
) {
    var config: PersonalAppConfig?
        get() {
            val shopId = sharedPreferences.getString(KEY_SHOP_ID, null) ?: return null
            val barberId = sharedPreferences.getString(KEY_BARBER_ID, null) ?: return null
            return PersonalAppConfig.SimplePersonalAppConfig(shopId, barberId)
        }
        set(value) {
            sharedPreferences.edit()
                .putString(KEY_SHOP_ID, value?.shopId)
                .putString(KEY_BARBER_ID, value?.barberId)
                .apply()
        }

    private companion object {
        const val KEY_SHOP_ID = "personal_app_shop_id"
        const val KEY_BARBER_ID = "personal_app_barber_id"
    }
}
