/*
 * Fills a detail row from its item every time the holder is bound. A click listener is attached
 * only for clickable items.
 */
package com.privovik.squireui.list.delegates

import com.privovik.squire.screens.home.personalapp.barber.AdapterItemClickListener
import com.privovik.squireui.databinding.ComponentItemIconTitleDetailBinding

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class IconTitleDetailListItemHolderBinding :
    (AdapterDelegateViewBindingViewHolder<IconTitleDetailListItem, ComponentItemIconTitleDetailBinding>) -> Unit {

    override fun invoke(
        holder: AdapterDelegateViewBindingViewHolder<IconTitleDetailListItem, ComponentItemIconTitleDetailBinding>
    ) {
        // The bind block runs again for every item a recycled holder shows, so every view is set
        // on each pass.
        holder.bind {
            val item = holder.item
            val binding = holder.binding
            if (item.isClickable) {
                holder.itemView.setOnClickListener(AdapterItemClickListener(holder))
            } else {
                // Cleared, so a recycled row of a clickable item does not stay clickable.
                holder.itemView.setOnClickListener(null)
                holder.itemView.isClickable = false
            }
            // Text values are resolved against the holder's context at bind time.
            binding.title.setText(item.title.resolve(holder.context))
            // When the item has no icon, the drawable is set to null, so a reused row does not
            // keep an earlier icon.
            binding.icon.setImageDrawable(item.icon?.resolve(holder.context))
            binding.description.setText(item.detail.resolve(holder.context))
        }
    }
}
