/*
 * Fills a header row on each bind: items in shimmer state only show the shimmer, while others stop
 * it and get their title and link text.
 */
package com.privovik.squireui.list.delegates

import com.privovik.squireui.databinding.ComponentItemHeaderBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class HeaderListItemBindAction(val binding: AdapterDelegateViewBindingViewHolder<HeaderListItem, ComponentItemHeaderBinding>) : (List<Any>) -> Unit {

    override fun invoke(it: List<Any>) {
        with(binding.binding) {
            // Texts are not set in this branch, so a reused view keeps its old text under the
            // shimmer.
            if (binding.item.shimmer) {
                shimmer.showShimmer()
            } else {
                shimmer.stopShimmer()
                title.text = binding.item.title.resolve(binding.context)
                link.text = binding.item.link.resolve(binding.context)
            }
        }
    }

}
