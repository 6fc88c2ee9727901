/*
 * Opens an email app with a prefilled recipient, subject and body through the current activity.
 * ACTION_SENDTO with a mailto: URI matches only email handlers. Failures are reported to
 * ErrorReporter as NoEmailAppException rather than thrown to the caller.
 */
package com.privovik.common.external

import reporting.ErrorReporter
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.privovik.common.activity.CurrentActivityWatcher
import com.privovik.resources.Text
import javax.inject.Inject

class EmailCreator @Inject constructor(
  private val currentActivityWatcher: CurrentActivityWatcher,
) {
  fun createEmail(email: Text.ResText, subject: Text?, body: Text?) {
    currentActivityWatcher.withActivity { activity ->
      val intent =
        Intent(
          Intent.ACTION_SENDTO,
        ).apply {
          data = Uri.parse("mailto:")
          putExtra(Intent.EXTRA_EMAIL, arrayOf(email.resolve(activity).toString()))
          putExtra(Intent.EXTRA_SUBJECT, subject?.resolve(activity))

          putExtra(Intent.EXTRA_TEXT, body?.resolve(activity))
        }
      // The resolve check handles the case where no app handles the intent. The catch covers a
      // start that fails even after resolution succeeded. Each path reports its own message.
      if (intent.resolveActivity(activity.packageManager) != null) {
        try {
          activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
          ErrorReporter.reportError(NoEmailAppException("ActivityNotFoundException"))
        }
      } else {
        ErrorReporter.reportError(NoEmailAppException("resolveActivity returned null"))
      }
    }
  }
}
