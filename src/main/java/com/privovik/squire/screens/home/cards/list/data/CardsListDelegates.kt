package com.privovik.squire.screens.home.cards.list.data

import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.fullstory.FS
import com.privovik.squire.R
import com.privovik.squire.databinding.ItemCardsListAddNewCardBinding
import com.privovik.squire.databinding.ItemCardsListPaymentCardBinding
import lb.c_2

fun addNewPaymentCardItemDelegate(
    onClick: () -> Unit
) = c_2<AddNewPaymentCardListItem>(
    { inflater, root -> ItemCardsListAddNewCardBinding.inflate(inflater, root, false) },
    { item, _, _ -> item is AddNewPaymentCardListItem },
    { vh ->
        val binding = vh.u as ItemCardsListAddNewCardBinding

        // The callback gets no arguments, since this row has no card to pass.
        binding.root.setOnClickListener {
            onClick()
        }
    },
    { parent -> LayoutInflater.from(parent.context) }
)

fun cardsListCardItemDelegate(
    onClick: (Any) -> Unit
) = c_2<PaymentCardListItem>(
    { inflater, root -> ItemCardsListPaymentCardBinding.inflate(inflater, root, false) },
    { item, _, _ -> item is PaymentCardListItem },
    { vh ->
        val binding = vh.u as ItemCardsListPaymentCardBinding

        // The item is read at tap time, not when the listener is attached, so a rebound row
        // reports its current item.
        binding.root.setOnClickListener {
            onClick(vh.u())
        }

        vh.t {
            val item = vh.u() as PaymentCardListItem
            val binding = vh.u as ItemCardsListPaymentCardBinding
            val context = vh.w

            // Icon and text are resolved on every bind, using the holder's context.
            binding.cardIcon.setImageDrawable(item.icon.invoke(context))
            binding.cardText.text = item.text.invoke(context)

            // Both states set an image, so a reused row never keeps a check left over from another
            // card's bind.
            val selectedIndicatorRes = if (item.selected) R.drawable.ic_check_bold else R.drawable.ic_check_unselected

            binding.selectedIndicator.setImageResourceWithFs(selectedIndicatorRes)
        }
    },
    { parent -> LayoutInflater.from(parent.context) }
)

// Sets the image through FullStory's resource hook when the view is an ImageView.
private fun AppCompatImageView.setImageResourceWithFs(resId: Int) {
    if (this is ImageView) {
        FS.Resources_setImageResource(this, resId)
        return
    }
    setImageResource(resId)
}
