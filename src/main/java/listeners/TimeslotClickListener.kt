package listeners

import java.time.LocalDate
import java.time.LocalTime

/** A time of a group booking's appointment tapped. */
fun interface TimeslotClickListener {
    fun onTimeslotClick(date: LocalDate, time: LocalTime, appointmentId: String, groupSize: Int)
}
