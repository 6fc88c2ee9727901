package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputTextLabelBinding
import com.privovik.squireui.list.ItemChange
import lb.b_2

@Suppress("UNCHECKED_CAST")
internal class TextLabelInputListItemIcon : (b_2, ItemChange?) -> Unit {

    override fun invoke(holder: b_2, change: ItemChange?) {
        val input = (holder.u as ComponentItemInputTextLabelBinding).root

        // Assigned even when the item has no icon, so any earlier value is always overwritten.
        input.icon = (holder.u() as TextLabelInputListItem).icon?.resolve(holder.w)
    }
}
