/*
 * Wires an error row holder so that each bind runs the icon-and-text bind action; it sets no click
 * listener and no recycle step.
 */
package com.privovik.squireui.list.delegates

import com.privovik.squireui.databinding.ComponentItemIconTextErrorBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class IconTextErrorListItemBindingSetup : (AdapterDelegateViewBindingViewHolder<IconTextErrorListItem, ComponentItemIconTextErrorBinding>) -> Unit {

    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<IconTextErrorListItem, ComponentItemIconTextErrorBinding>) {

        holder.apply {
            bind(IconTextErrorListItemBindAction(this))
        }

    }

}
