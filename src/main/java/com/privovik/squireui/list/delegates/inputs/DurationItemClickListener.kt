/*
 * Turns a position picked from a list into a new Duration for the bound item and reports it, with
 * the item id, through the item's onChange callback. Mode 0 reads the position as an hour offset
 * from hoursStart, and any other mode reads it as a minutes step from minutesStart. A null current
 * duration counts as zero.
 */
package com.privovik.squireui.list.delegates.inputs

import android.view.View
import android.widget.AdapterView
import java.time.Duration

class DurationItemClickListener(
    private val binding: DurationHolder,
    private val mode: Int,
) : AdapterView.OnItemClickListener {

    private val durationChanged: ((String, Duration) -> Unit)? get() = binding.item.onChange

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (mode) {
            // The picked position sets the hours; the current minutes are kept
            0 -> {
                val startCurrent = binding.item.duration?.toHours() ?: 0L
                val minutes = binding.item.duration?.minusHours(startCurrent)?.toMinutes() ?: 0L

                // Example: the current value is 2h30m, so startCurrent is 2 and minutes is 30.
                // With hoursStart 1 and position 3, the new value is 4h30m.
                val newDuration = Duration.ofHours((binding.item.hoursStart + position).toLong())
                    .plusMinutes(minutes)
                durationChanged!!.invoke(binding.item.id, newDuration)
            }

            // The picked position sets the minutes; the current hours are kept
            else -> {
                val duration = binding.item.duration?.toHours() ?: 0L
                // Example: the current value is 3h20m, minutesStart is 0, minutesStep is 15 and
                // position is 2. That gives 30 minutes plus 3 hours, so the old 20 minutes are
                // dropped.
                val newDuration = Duration.ofMinutes(binding.item.minutesStart + binding.item.minutesStep * position).plusHours(duration)
                durationChanged!!.invoke(binding.item.id, newDuration)
            }
        }
    }
}
