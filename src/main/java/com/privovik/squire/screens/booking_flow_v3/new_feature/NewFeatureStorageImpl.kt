/*
 * Keeps one boolean per feature type in shared preferences to record that the announcement was
 * seen. markSeen writes the flag for whichever type it is given. isSeen and clear only read or
 * remove the group appointment key. Writes go through apply, so they are saved to disk
 * asynchronously.
 */
package com.privovik.squire.screens.booking_flow_v3.new_feature

import android.content.SharedPreferences
import com.privovik.squire.screens.booking_flow_v3.new_feature.data.NewFeatureType
import javax.inject.Inject

class NewFeatureStorageImpl @Inject constructor(
    private val prefs: SharedPreferences,
) : NewFeatureStorage {

    override fun markSeen(newFeatureType: NewFeatureType) {
        prefs.edit().putBoolean(keys[newFeatureType], true).apply()
    }

    override fun isSeen(): Boolean =
        prefs.getBoolean(keys[NewFeatureType.GroupAppointment], false)

    override fun clear() {
        prefs.edit()
            .remove(KEY_FLOW_GROUP_APPOINTMENT)
            .apply()
    }

    private companion object {

        const val KEY_FLOW_GROUP_APPOINTMENT = "new_feature_group_appointment"

        // Preference key under which each feature's "seen" flag is stored.
        val keys = NewFeatureType.values().associateWith { type ->
            when (type) {
                NewFeatureType.GroupAppointment -> KEY_FLOW_GROUP_APPOINTMENT
            }
        }
    }
}
