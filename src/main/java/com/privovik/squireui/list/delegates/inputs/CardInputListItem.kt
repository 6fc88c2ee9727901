/*
 * Models a card entry row typed by Stripe CardParams, whose entered card data goes out through
 * onChange instead of being held in the item.
 */
package com.privovik.squireui.list.delegates.inputs

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.privovik.resources.Image
import com.privovik.squireui.databinding.ComponentItemInputCardBinding
import com.privovik.resources.Text
import com.privovik.squireui.R
import com.privovik.squireui.list.decoration.Decoration
import com.stripe.android.model.CardParams

data class CardInputListItem(
    override val id: String,
    override var decorations: List<Decoration> = emptyList(),
    override val title: Text,
    override val error: Text? = null,
    override val background: Image? = null,
    override val isEnabled: Boolean = true,
    override val isFocused: Boolean = false,
    override val hint: Text = Text.ResText(R.string.squire_card_input_hint),
    val onChange: (CardParams?) -> Unit = {},
) : InputListItem<CardParams>() {

    // The value is declared in the body, not the constructor, so it is always null and is left out
    // of equals, hashCode and copy.
    override val value: CardParams? = null
}

/**
 * Names the view holder type that binds a CardInputListItem to its card input view binding.
 */
typealias CardHolder = AdapterDelegateViewBindingViewHolder<CardInputListItem, ComponentItemInputCardBinding>
