/*
 * Maps an Android permission to a PermissionState, using whichever activity CurrentActivityWatcher
 * supplies. checkPermissionState combines three inputs: the self-permission check result, the
 * rationale flag and whether the permission is in the platform-dependent requiredPermissions list.
 * isGranted is built on it, so any change to the mapping also changes isGranted.
 */
package com.privovik.features.permissions

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.privovik.common.activity.CurrentActivityWatcher
import javax.inject.Inject

class AndroidPermissionsManager @Inject constructor(
    private val currentActivityWatcher: CurrentActivityWatcher,
) : PermissionsManager {

    /**
     * UNKNOWN and every denied state give false.
     */
    override fun isGranted(permission: Permission): Boolean =
        checkPermissionState(permission) == PermissionState.GRANTED

    /**
     * If the watcher does not run the block with an activity, the lambda in the second argument
     * supplies UNKNOWN instead.
     */
    override fun checkPermissionState(permission: Permission): PermissionState =
        currentActivityWatcher.withActivity(true, { PermissionState.UNKNOWN }) { activity ->
            val permissionName = permission.permissionName
            val checkResult = ContextCompat.checkSelfPermission(activity, permissionName)
            val shouldShowRequestPermissionRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionName)
            // The list is empty below Android R, so there this is always false. On R, for example,
            // a denied CAMERA with no rationale gives CAN_BE_ASKED; below R the same case gives
            // DENIED.
            val isRequired = permissionName in requiredPermissions

            // Required permissions are checked before GRANTED. A denied required permission
            // becomes CAN_BE_ASKED or CAN_BE_ASKED_WITH_RATIONALE; any other denied one without a
            // rationale is DENIED.
            if (isRequired && checkResult == PackageManager.PERMISSION_DENIED) {
                if (shouldShowRequestPermissionRationale) {
                    PermissionState.CAN_BE_ASKED_WITH_RATIONALE
                } else {
                    // Probably user has already ticked "Do not ask me next time" for
                    // required permission
                    PermissionState.CAN_BE_ASKED
                }
            } else if (checkResult == PackageManager.PERMISSION_GRANTED) {
                PermissionState.GRANTED
            } else if (shouldShowRequestPermissionRationale) {
                PermissionState.CAN_BE_ASKED_WITH_RATIONALE
            } else {
                PermissionState.DENIED
            }
        }

    companion object {
        // Permissions whose denial without rationale is reported as CAN_BE_ASKED.
        private val requiredPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Manifest.permission.READ_MEDIA_IMAGES
                } else {
                    // On R through S the list holds a null entry; a non-null permission name never
                    // matches it.
                    null
                }
            )
        } else {
            emptyList()
        }
    }
}
