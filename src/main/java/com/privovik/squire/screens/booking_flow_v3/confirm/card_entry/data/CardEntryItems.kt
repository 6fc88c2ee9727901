/*
 * Defines the card entry list's two row types and the adapter delegates that draw them. Each
 * delegate wires its listener once, when a row view is made, and rewrites every view field on each
 * bind, because row views are reused for other items.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.data

import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.privovik.common.data.payment.cards.StripeCardInfo
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.databinding.ItemCardDefaultCheckboxBinding
import com.privovik.squire.databinding.ItemCardEntryInputBinding
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations
import com.stripe.android.model.CardParams

/** The card field; [existingCardInfo] names the card it replaces, [displayAsEditing] lets it be typed in. */
data class EditableCardInputListItem(
    override val id: String,
    override var decorations: List<Decoration> = emptyList(),
    val description: Text,
    val error: Text?,
    val displayAsEditing: Boolean,
    val hint: Text,
    val existingCardInfo: StripeCardInfo?,
    val showMastercardLogo: Boolean,
) : SquireUniqueListItem(), HasDecorations

/** "Use as default card". */
data class CardDefaultCheckboxListItem(
    override val id: String,
    val label: Text,
    val isChecked: Boolean,
    override var decorations: List<Decoration> = emptyList(),
) : SquireUniqueListItem(), HasDecorations

/** The card field rows: the card (null while incomplete or invalid) goes to [onCardEntered] after each edit. */
fun outlinedCardInputDelegate(onCardEntered: (CardParams?) -> Unit) =
    adapterDelegateViewBinding<EditableCardInputListItem, Any, ItemCardEntryInputBinding>(
        { inflater, root -> ItemCardEntryInputBinding.inflate(inflater, root, false) }
    ) {
        // The value is read when the listener fires, so it is the field's current content rather
        // than a value captured at bind time.
        binding.cardInput.setCardValidListener { onCardEntered(binding.cardInput.getInputValue()) }
        bind {
            binding.cardInput.title = item.description.resolve(context)
            // With no existing card the hint is null; with last4 4242 it is the
            // card_entry_existing_card string with 4242 filled in.
            binding.cardInput.titleHint = item.existingCardInfo?.let { context.getString(R.string.card_entry_existing_card, it.last4) }
            binding.cardInput.hint = item.hint
            // A null error clears any message left by an earlier item.
            binding.cardInput.error = item.error?.resolve(context)
            // A row that is not shown as editing can't be typed into.
            binding.cardInput.isEnabled = item.displayAsEditing
            binding.mastercardLogo.isVisible = item.showMastercardLogo
        }
    }

/** The default-card checkbox rows; a tap calls [onToggle]. */
fun cardDefaultCheckboxDelegate(onToggle: () -> Unit) =
    adapterDelegateViewBinding<CardDefaultCheckboxListItem, Any, ItemCardDefaultCheckboxBinding>(
        { inflater, root -> ItemCardDefaultCheckboxBinding.inflate(inflater, root, false) }
    ) {
        // No checked value is passed on. The checkbox's own toggle is overwritten on the next bind
        // from the item's isChecked, so the checked mark follows the state.
        binding.checkbox.setOnClickListener { onToggle() }
        bind {
            binding.checkbox.text = item.label.resolve(context)
            binding.checkbox.isChecked = item.isChecked
        }
    }
