package com.privovik.squire.screens.permissions

import android.Manifest
import android.os.Build
import com.privovik.features.permissions.Permission

/** The permissions the flagship app asks for on a screen of its own, by their Android names. */
enum class FlagshipPermission(override val permissionName: String) : Permission {
    LOCATION(Manifest.permission.ACCESS_FINE_LOCATION),
    CAMERA(Manifest.permission.CAMERA),
    FILES(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE),
}
