package com.privovik.squireui.list.delegates.inputs

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.decoration.Decoration
import com.stripe.android.model.CardParams

/**
 * Input item whose value is a Stripe CardParams. It has a default hint; title is still required.
 */
data class CardInputListItem(
    override val id: String,
    override var decorations: List<Decoration> = emptyList(),
    override val title: Text,
    override val error: Text? = null,
    override val background: Image? = null,
    override val isEnabled: Boolean = true,
    override val isFocused: Boolean = false,
    override val hint: Text = Text.ResText(2131952415)
) : InputListItem<CardParams>() {

    /**
     * Declared in the body, so value stays out of equals, hashCode and copy(). It is always null
     * for this item.
     */
    override val value: CardParams? = null
}
