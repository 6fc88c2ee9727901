/*
 * On recycle, cancels the Glide request on the showcase image and clears the view, so a late load
 * for an earlier item cannot land in the reused row.
 */
package com.privovik.squire.screens.home.personalapp.barber

import com.bumptech.glide.Glide
import com.privovik.squire.databinding.ItemHomeBarberWorkShowcaseBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class HomeBarberShowcaseRecycle(val binding: AdapterDelegateViewBindingViewHolder<*, *>) : () -> Unit {
    override fun invoke() {
        Glide.with((binding.binding as ItemHomeBarberWorkShowcaseBinding).image)
            .clear((binding.binding as ItemHomeBarberWorkShowcaseBinding).image)
    }
}
