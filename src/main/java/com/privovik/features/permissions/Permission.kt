package com.privovik.features.permissions

/** A runtime permission the app asks for, by its Android name. */
interface Permission {
    val permissionName: String
}

enum class PermissionState { GRANTED, UNKNOWN, CAN_BE_ASKED, CAN_BE_ASKED_WITH_RATIONALE, DENIED }

interface PermissionsManager {
    fun isGranted(permission: Permission): Boolean

    fun checkPermissionState(permission: Permission): PermissionState
}

/**
 * Shows what the app shows before (or instead of) the system's permission dialog; it answers
 * through the callback, with a null result when the system dialog is still to be asked.
 */
interface PermissionsRequestLauncher {
    fun launch(permission: Permission, permissionState: PermissionState, callback: result.PermissionResultCallback)
}
