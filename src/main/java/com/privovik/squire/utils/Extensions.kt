/*
 * Opens an e-mail app with a feedback message addressed and titled from string resources; when no
 * app can take it, the error is reported and nothing opens.
 */
package com.privovik.squire.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.privovik.squire.R
import reporting.ErrorReporter

/** The e-mail app, with a message to the app's feedback address about customer [customerId]. */
fun openFeedback(context: Context, customerId: String) {
    // SENDTO with a mailto: uri limits the chooser to e-mail apps.
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        .putExtra(Intent.EXTRA_EMAIL, arrayOf(context.getString(R.string.feedback_email)))
        .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_subject, customerId))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // No e-mail app installed: reported, and the user sees nothing.
        ErrorReporter.report(e)
    }
}
