package com.privovik.squireui.list.delegates.inputs

import android.view.View
import android.widget.AdapterView
import java.time.Duration
import lb.b_2

class DurationItemClickListener(
    private val binding: b_2,
    private val mode: Int,
) : AdapterView.OnItemClickListener {

    private val durationChanged: ((String, Duration) -> Unit)? = null

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Mode 0 edits the hours; every other mode value edits the minutes.
        when (mode) {
            // The picked position sets the hours; the current minutes are kept
            0 -> {
                val startCurrent = binding.u<DurationInputListItem>().duration?.toHours() ?: 0L
                // Minutes left over after whole hours, e.g. 2h30m gives 30; a null duration counts
                // as zero.
                val minutes = binding.u<DurationInputListItem>().duration?.minusHours(startCurrent)?.toMinutes() ?: 0L

                // E.g. hoursStart 1, position 3, current 2h30m gives 4h30m.
                val newDuration = Duration.ofHours((binding.u<DurationInputListItem>().hoursStart + position).toLong())
                    .plusMinutes(minutes)
                durationChanged!!.invoke(binding.u<DurationInputListItem>().id, newDuration)
            }

            // The picked position sets the minutes; the current hours are kept
            else -> {
                val duration = binding.u<DurationInputListItem>().duration?.toHours() ?: 0L
                // E.g. minutesStep 15, position 2, current 2h30m gives 2h30m; any current minutes
                // are replaced, not added.
                val newDuration = Duration.ofMinutes((binding.u<DurationInputListItem>().minutesStep * position).toLong()).plusHours(duration)
                durationChanged!!.invoke(binding.u<DurationInputListItem>().id, newDuration)
            }
        }
    }
}
