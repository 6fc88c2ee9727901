package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputCardBinding
import com.privovik.squireui.list.ItemChange
import lb.b_2

object CardEnabledUpdate: (b_2, ItemChange?) -> Unit {
    /**
     * The change argument is ignored; enabled state is always re-read from the current item.
     */
    override fun invoke(holder: b_2, e: ItemChange?) {
        val binding = holder.u as ComponentItemInputCardBinding
        binding.root.setEnabled((holder.u() as CardInputListItem).isEnabled)
    }
}
