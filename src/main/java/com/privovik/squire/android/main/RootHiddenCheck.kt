package com.privovik.squire.android.main

import android.view.View
import androidx.core.splashscreen.SplashScreen

/**
 * Keeps the splash screen while the root view is still invisible.
 */
class RootHiddenCheck(val activity: MainActivity) : SplashScreen.KeepOnScreenCondition {

    override fun shouldKeepOnScreen(): Boolean {
        // Only INVISIBLE keeps the splash; VISIBLE or GONE releases it.
        return activity.binding.root.visibility == View.INVISIBLE
    }
}
