/*
 * Runs when a header holder is recycled and resets the row's shimmer layout before the view is
 * reused for another item.
 */
package com.privovik.squireui.list.delegates

import com.privovik.squireui.databinding.ComponentItemHeaderBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class HeaderListItemClearAction(val binding: AdapterDelegateViewBindingViewHolder<HeaderListItem, ComponentItemHeaderBinding>) : () -> Unit {

    override fun invoke() {
        with(binding.binding) {
            shimmer.onReset()
        }
    }

}
