/*
 * On every bind, points the video at the item's source through the shared bindVideo routine, then
 * sets the title resolved against the row's context. Payloads are ignored.
 */
package com.privovik.squire.screens.home.personalapp.barber

import com.privovik.squire.databinding.ItemBarberVideoTextBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class HomeBarberVideoTextBindTitle(val binding: AdapterDelegateViewBindingViewHolder<*, *>) : (List<Any?>) -> Unit {
    override fun invoke(payloads: List<Any?>) {
        val b = binding.binding as ItemBarberVideoTextBinding

        // bindVideo skips reloading when the parsed URI equals the player's current one, so
        // rebinding the same item does not prepare the player again.
        HomeBarberVideoTextSetup.bindVideo(binding)

        b.title.text = (binding.item as BarberVideoTextListItem).text.resolve(b.root.context)
    }
}
