/*
 * Describes one immutable text input row with a String value: title, hint, optional error, value
 * and background, plus enabled and focused flags. Only decorations is a var, so it alone can be
 * reassigned after construction.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.decoration.Decoration

data class CapitalizedTextInputListItem(
    override val id: String,
    override var decorations: List<Decoration> = emptyList(),
    override val title: Text,
    override val hint:Text,
    override val error: Text? = null,
    override val value: String? = null,
    override val background: Image? = null,
    override val isEnabled: Boolean = true,
    override val isFocused:Boolean = false
) : InputListItem<String>()
