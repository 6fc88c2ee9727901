/*
 * Builds the two AdapterDelegates renderers for the cards list: one for the add-new-card row and
 * one for each payment card row. Each renderer inflates its own view binding and claims only items
 * of its own type. Each one sends clicks on the row's root view to the callback the caller passes
 * in. The card renderer also fills in the icon, the text and a selected-check indicator every time
 * a row is bound.
 */
package com.privovik.squire.screens.home.cards.list.data

import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.fullstory.FS
import com.privovik.squire.R
import com.privovik.squire.databinding.ItemCardsListAddNewCardBinding
import com.privovik.squire.databinding.ItemCardsListPaymentCardBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun addNewPaymentCardItemDelegate(
    onClick: () -> Unit
) = adapterDelegateViewBinding<AddNewPaymentCardListItem, Any, ItemCardsListAddNewCardBinding>(
    { inflater, root -> ItemCardsListAddNewCardBinding.inflate(inflater, root, false) },
    { item, _, _ -> item is AddNewPaymentCardListItem },
    block = {
        val vh = this
        val binding = vh.binding

        binding.root.setOnClickListener {
            // The callback takes no argument because this row holds no card to report.
            onClick()
        }
    },
    layoutInflater = { parent -> LayoutInflater.from(parent.context) }
)

fun cardsListCardItemDelegate(
    onClick: (Any) -> Unit
) = adapterDelegateViewBinding<PaymentCardListItem, Any, ItemCardsListPaymentCardBinding>(
    { inflater, root -> ItemCardsListPaymentCardBinding.inflate(inflater, root, false) },
    { item, _, _ -> item is PaymentCardListItem },
    block = {
        val vh = this
        val binding = vh.binding

        binding.root.setOnClickListener {
            // vh.item is read when the click happens, so the callback gets the item now bound to
            // this recycled row, passed as Any.
            onClick(vh.item)
        }

        vh.bind {
            // Runs on every bind, so each view is set again here and none keeps stale content from
            // a row it showed before.
            val item = vh.item
            val binding = vh.binding
            val context = vh.context

            binding.cardIcon.setImageDrawable(item.icon.resolve(context))
            binding.cardText.text = item.text.resolve(context)

            // Unselected cards still get their own drawable, so a recycled row never keeps an
            // earlier checkmark.
            val selectedIndicatorRes = if (item.selected) R.drawable.ic_check_bold else R.drawable.ic_check_unselected

            binding.selectedIndicator.setImageResourceWithFs(selectedIndicatorRes)
        }
    },
    layoutInflater = { parent -> LayoutInflater.from(parent.context) }
)

// Sets the image through FullStory's resource hook when the view is an ImageView.
private fun AppCompatImageView.setImageResourceWithFs(resId: Int) {
    if (this is ImageView) {
        FS.Resources_setImageResource(this, resId)
        return
    }
    setImageResource(resId)
}
