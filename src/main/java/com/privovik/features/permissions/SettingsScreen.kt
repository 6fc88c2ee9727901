/*
 * Builds an activity screen whose Intent opens the system app-details settings page, using the
 * launching context's package name.
 */
package com.privovik.features.permissions

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import navigation.ActivityScreen

internal class SettingsScreen : ActivityScreen(null, { context ->
    Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", context.packageName, null)
    )
})
