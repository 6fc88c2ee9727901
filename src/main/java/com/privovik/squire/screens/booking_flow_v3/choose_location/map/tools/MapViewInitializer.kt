/*
 * Warms up the map view once by creating and then destroying a throwaway MapView with the current
 * activity, with the initialized flag stopping repeats on this instance.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools

import android.app.Activity
import com.privovik.common.activity.CurrentActivityWatcher
import com.google.android.gms.maps.MapView
import javax.inject.Inject

class MapViewInitializer
    @Inject
    constructor(
        val currentActivityWatcher: CurrentActivityWatcher,
    ) {
        var initialized: Boolean = false

        fun initializeMap() {
            if (initialized) return

            // Creates and destroys a MapView once with the current activity
            currentActivityWatcher.withActivity { activity: Activity ->
                MapView(activity).apply {
                    onCreate(null)
                    onDestroy()
                }
                // The flag is set inside the lambda, so it becomes true only after a MapView was
                // really created.
                initialized = true
            }
        }
    }
