/*
 * Runs the same callback whether the camera move finishes or is cancelled, so follow-up work
 * always runs.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools

import com.google.android.gms.maps.GoogleMap

class MoveCameraCancelableCallback(
    val callback: () -> Unit,
) : GoogleMap.CancelableCallback {
    override fun onCancel() {
        callback()
    }

    override fun onFinish() {
        callback()
    }
}
