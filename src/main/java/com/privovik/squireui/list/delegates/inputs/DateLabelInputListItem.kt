/*
 * Describes a date row holding an optional TemporalAccessor value; beyond the shared input fields
 * it takes an optional icon, a required patternRes resource id and an onClick callback.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.decoration.Decoration
import java.time.temporal.TemporalAccessor

data class DateLabelInputListItem(
    override val id: String,
    override var decorations: List<Decoration> = emptyList(),
    override val title: Text,
    override val hint: Text,
    override val value: TemporalAccessor? = null,
    override val error: Text? = null,
    override val background: Image? = null,
    override val isEnabled: Boolean = true,
    val icon:Image?=null,
    val patternRes: Int,
    override val isFocused: Boolean = false,
    val onClick: (String, TemporalAccessor?) -> Unit = { _, _ -> },
) : InputListItem<TemporalAccessor>()
