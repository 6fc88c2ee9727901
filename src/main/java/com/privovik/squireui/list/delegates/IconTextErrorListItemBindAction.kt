/*
 * Fills an error row on each bind by setting the icon resource and the error text, resolved with
 * the holder's context; the payload list is not used.
 */
package com.privovik.squireui.list.delegates

import com.privovik.squireui.databinding.ComponentItemIconTextErrorBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class IconTextErrorListItemBindAction(val binding: AdapterDelegateViewBindingViewHolder<IconTextErrorListItem, ComponentItemIconTextErrorBinding>) : (List<Any>) -> Unit {

    override fun invoke(it: List<Any>) {
        with(binding.binding) {
            // resIcon is a drawable resource id, set on img.
            img.setImageResource(binding.item.resIcon)
            errorText.text = binding.item.errorText.resolve(binding.context)
        }
    }

}
