/*
 * Builds a calendar insert intent from a CalendarEvent and hands it to a calendar app through the
 * current activity. directionsTo first resolves each Text field against the activity. It then
 * checks that some app can handle the intent before starting it, and logs an error otherwise.
 */
package com.privovik.common.external

import reporting.ErrorReporter
import android.content.Intent
import android.provider.CalendarContract
import com.privovik.common.activity.CurrentActivityWatcher
import com.privovik.resources.Text
import java.time.ZonedDateTime
import javax.inject.Inject

class CalendarEventCreator @Inject constructor(private val currentActivityWatcher: CurrentActivityWatcher) {

  data class CalendarEvent(
    val title: Text,
    val description: Text,
    val location: Text?,
    val start: ZonedDateTime,
    val end: ZonedDateTime,
  )

  fun directionsTo(event: CalendarEvent) {
    currentActivityWatcher.withActivity {
      val title = event.title.resolve(it).toString()
      val description = event.description.resolve(it).toString()
      val location = event.location?.resolve(it)?.toString()
      // Begin and end times are passed as epoch milliseconds built from whole seconds, so any
      // sub-second part is dropped. A null location is still put as an extra.
      val intent = Intent(Intent.ACTION_INSERT)
        .setData(CalendarContract.Events.CONTENT_URI)
        .putExtra(CalendarContract.Events.TITLE, title)
        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.start.toEpochSecond() * 1000L)
        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.end.toEpochSecond() * 1000L)
        .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
        .putExtra(CalendarContract.Events.DESCRIPTION, description)

      currentActivityWatcher.withActivity {
        if (intent.resolveActivity(it.packageManager) != null) {
          it.startActivity(intent)
        } else {
          ErrorReporter.logError("Couldn't resolve a calendar activity")
        }
      }
    }

  }
}
