/*
 * A Runnable that loads a photo cell's image: it shows the shimmer, loads the holder's url
 * centre-cropped with Glide, and hides the shimmer when the request listener reports the load
 * finished.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.about

import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.privovik.squire.databinding.ItemBookingAboutLocationPhotoCellBinding
import com.privovik.squireui.glide.SimpleGlideRequestListener

/** Loads the bound photo into its cell, the shimmer showing until it is there. */
class LoadPhotoRunnable(
    private val holder: AdapterDelegateViewBindingViewHolder<BookingAboutLocationPhotoListItem, ItemBookingAboutLocationPhotoCellBinding>,
) : Runnable {
    override fun run() {
        val binding = holder.binding
        binding.imageShimmerLayout.showShimmer()
        // holder.item is read when run() executes, not when the runnable is built, so it loads
        // whichever item the holder has at that moment.
        Glide.with(binding.image).load(holder.item.url).centerCrop()
            .listener(SimpleGlideRequestListener(onLoadFinished = { binding.imageShimmerLayout.hide() }))
            .into(binding.image)
    }
}
