/*
 * Binds a next-available button. The orange background is applied when the action runs, while the
 * icon and text come from the bound NextAvailableButtonItem inside the block passed to
 * holder.bind.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter

import com.privovik.resources.Color
import com.privovik.resources.Image
import com.privovik.squire.R
import com.privovik.squire.databinding.ItemBookingChooseTimeTimesItemButtonBinding

class NextTimeButtonBindAction(private val onClick: (Any) -> Unit) : (DelegateViewHolder) -> Unit {
    override fun invoke(holder: DelegateViewHolder) {
        val binding = holder.binding as ItemBookingChooseTimeTimesItemButtonBinding
        // The tinted background does not depend on the item, so it is set outside the bind block.
        binding.background.background = Image.TintedImage(Color.ThemeColor(R.attr.squireOrange), Image.ResImage(R.drawable.background_round_7_orange_light)).resolve(holder.context)
        // holder.item is read at click time, so the callback receives whichever item is bound
        // then.
        binding.button.setOnClickListener {
            onClick(holder.item)
        }
        holder.bind {
            val binding = holder.binding as ItemBookingChooseTimeTimesItemButtonBinding
            binding.icon.setImageDrawable((holder.item as NextAvailableButtonItem).icon.resolve(holder.context))
            binding.text.text = (holder.item as NextAvailableButtonItem).text.resolve(holder.context)
        }
    }

}
