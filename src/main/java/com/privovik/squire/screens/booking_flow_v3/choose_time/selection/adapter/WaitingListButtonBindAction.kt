/*
 * Binds a waiting-list button. The click listener is attached when the action runs. The block
 * passed to holder.bind sets selection, background, icon and text from the bound
 * WaitingListButtonItem, so all item-dependent state is refreshed on every bind.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter

import com.privovik.squire.databinding.ItemBookingChooseTimeTimesItemButtonBinding

class WaitingListButtonBindAction(private val onClick: (Any) -> Unit) : (DelegateViewHolder) -> Unit {
    override fun invoke(holder: DelegateViewHolder) {
        val binding = holder.binding as ItemBookingChooseTimeTimesItemButtonBinding
        // The listener reads holder.item when clicked, so it reports the item bound at that
        // moment.
        binding.button.setOnClickListener {
            onClick(
                holder.item
            )
        }
        holder.bind {
            val binding = holder.binding as ItemBookingChooseTimeTimesItemButtonBinding
            // The button's selected view state follows the item's selected flag.
            binding.button.isSelected = (holder.item as WaitingListButtonItem).selected
            // A null tint yields a null drawable, which removes any background left on a reused
            // view.
            binding.background.background = (holder.item as WaitingListButtonItem).tint?.resolve(holder.context)
            binding.icon.setImageDrawable((holder.item as WaitingListButtonItem).icon.resolve(holder.context))
            binding.text.text = (holder.item as WaitingListButtonItem).text.resolve(holder.context)
        }
    }
}
