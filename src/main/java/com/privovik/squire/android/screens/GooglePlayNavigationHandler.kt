package com.privovik.squire.android.screens

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * R8-merged navigation lambdas. Smallest form written for the personal app's home: only the case
 * its caller uses. Kind 9 opens the app's page in Google Play.
 */
class GooglePlayNavigationHandler(val kind: Int) : (Context) -> Intent {
    override fun invoke(context: Context): Intent = when (kind) {
        else -> Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
    }
}
