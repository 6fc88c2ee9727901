/*
 * Turns a permission request into either a trip to the settings screen or an immediate callback,
 * depending on the given state.
 */
package com.privovik.features.permissions

import navigation.AppointmentDetailsDependencies
import result.PermissionResultCallback

abstract class AndroidPermissionsRequestLauncher(
    val router: AppointmentDetailsDependencies,
) : PermissionsRequestLauncher {

    final override fun launch(
        permission: Permission,
        permissionState: PermissionState,
        callback: PermissionResultCallback
    ) {
        // DENIED navigates to SettingsScreen and never calls the callback; any other state reports
        // the permission name with a null result.
        if (permissionState == PermissionState.DENIED) {
            val screenConfig = SettingsScreen()
            router.navigate(screenConfig, true)
        } else {
            callback.onResult(permission.permissionName, null)
        }
    }
}
