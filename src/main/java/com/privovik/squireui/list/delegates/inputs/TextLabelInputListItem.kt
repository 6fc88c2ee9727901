/*
 * Describes one input row whose value is a Text, holding the label, hint, error, enabled and focus
 * state, an optional icon, and an onClick callback that takes a String.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.decoration.Decoration

data class TextLabelInputListItem(
    override val id: String,
    override var decorations: List<Decoration> = emptyList(),
    override val title: Text,
    override val titleHint: Text? = null,
    override val hint: Text,
    override val value: Text? = null,
    override val error: Text? = null,
    override val background: Image? = null,
    override val isEnabled: Boolean = true,
    override val isFocused: Boolean = false,
    val icon: Image? = null,
    val onClick: (String) -> Unit = {},
) : InputListItem<Text>()
