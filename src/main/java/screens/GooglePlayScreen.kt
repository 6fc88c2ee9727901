package screens

import android.content.Intent
import android.net.Uri
import com.privovik.splash.GooglePlayArgs
import navigation.ActivityScreen

/** The app's page in the store. */
class GooglePlayScreen(args: GooglePlayArgs) : ActivityScreen(
    "GooglePlay",
    { Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${args.packageName}")) },
)
