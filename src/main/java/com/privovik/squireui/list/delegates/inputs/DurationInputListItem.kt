/*
 * Describes a duration picker row that extends SquireUniqueListItem and HasDecorations directly
 * rather than InputListItem, so its title, error and enabled flag are its own properties. The hour
 * and minute bounds and the minute step travel with the item as plain Long values.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.resources.Text
import com.privovik.squireui.R
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations
import java.time.Duration

data class DurationInputListItem(
    override val id: String,

    val duration: Duration? = null,
    val error: Text? = null,
    val isEnabled: Boolean = true,

    val title: Text = Text.ResText(R.string.squire_duration_input_title),
    val hourHint: Text? = Text.ResText(R.string.squire_duration_hours_hint),
    val minutesHint: Text? = Text.ResText(R.string.squire_duration_minutes_hint),

    val hoursStart: Long = 0,
    val hoursEnd: Long = 24,
    val minutesStart: Long = 0,
    val minutesEnd: Long = 59,
    val minutesStep: Long = 5,
    override var decorations: List<Decoration> = emptyList(),
    val onChange: (String, Duration) -> Unit = { _, _ -> },

    ) : SquireUniqueListItem(), HasDecorations
