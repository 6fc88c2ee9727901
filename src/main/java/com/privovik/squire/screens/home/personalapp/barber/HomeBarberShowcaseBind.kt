/*
 * Loads the item's showcase image into the row with Glide, center-cropped. The shimmer is shown
 * first and handed to a request listener together with true. Payloads are ignored.
 */
package com.privovik.squire.screens.home.personalapp.barber

import com.bumptech.glide.Glide
import com.privovik.squire.databinding.ItemHomeBarberWorkShowcaseBinding
import com.privovik.squireui.glide.ShimmerHiderGlideRequestListener
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class HomeBarberShowcaseBind(val binding: AdapterDelegateViewBindingViewHolder<*, *>) : (List<Any?>) -> Unit {
    override fun invoke(payloads: List<Any?>) {
        val b = binding.binding as ItemHomeBarberWorkShowcaseBinding
        // The shimmer is started on every bind, before the request is made, so a reused row shows
        // it again while the new image loads.
        b.shimmer.showShimmer()
        Glide.with(b.image)
            .load((binding.item as BarberShowcaseListItem).imageUrl)
            .centerCrop()
            .listener(ShimmerHiderGlideRequestListener(b.shimmer, true))
            .into(b.image)
    }
}
