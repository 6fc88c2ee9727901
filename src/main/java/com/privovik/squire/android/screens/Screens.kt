package com.privovik.squire.android.screens

import com.github.terrakok.cicerone.Screen
import com.privovik.squire.screens.permissions.FlagshipPermission
import navigation.FragmentScreenSpec

/**
 * The app's screens as navigation destinations. Smallest form written for the home flow: only the
 * destination it opens. The flagship's permission screen is not in this build.
 */
object Screens {
    fun AskPermissions(permission: FlagshipPermission): Screen =
        FragmentScreenSpec("AskPermissions.$permission") { error("The permission screen is not in this build") }
}
