/*
 * Supplies two list delegates for the booking location screen: a map cell that hosts a
 * BookingMapFragment for one shop, and a photo cell that sizes its shimmer container to each
 * item's ratio before loading. The map cell shares one fragment tag, adding the fragment when
 * bound while attached or on attach, and removing it on recycle. The photo cell keeps one
 * LoadPhotoRunnable per view holder, posted or run directly.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.about

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.databinding.ItemBookingAboutLocationMapBinding
import com.privovik.squire.databinding.ItemBookingAboutLocationPhotoCellBinding
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMapFragment
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.data.BookingMapArgs
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * The tag check keeps repeated binds and attaches from stacking fragments; replace swaps out
 * whatever else sits in mapContainer.
 */
private fun addAboutLocationMap(binding: ItemBookingAboutLocationMapBinding, fragmentManager: FragmentManager, shop: Shop) {
    if (fragmentManager.findFragmentByTag("about_location_map") !is BookingMapFragment) {
        val mapFragment = BookingMapFragment().apply { args = BookingMapArgs.JustOneShop(shop) }
        fragmentManager.beginTransaction()
            .replace(binding.mapContainer.id, mapFragment, "about_location_map")
            .commit()
    }
}

/**
 * A map to see where the shop is located.
 */
fun bookingAboutLocationMapItemDelegate(fragmentManager: FragmentManager) = adapterDelegateViewBinding<BookingAboutLocationMapListItem, BookingAboutLocationListItem, ItemBookingAboutLocationMapBinding>(
    { inflater, root -> ItemBookingAboutLocationMapBinding.inflate(inflater, root, false) }
) {
    binding.mapContainer.clipToOutline = true

    bind {
        // A cell bound before it is attached gets its fragment from onViewAttachedToWindow
        // instead.
        if (binding.root.isAttachedToWindow) {
            addAboutLocationMap(binding, fragmentManager, item.shop)
        }
    }

    onViewAttachedToWindow {
        addAboutLocationMap(binding, fragmentManager, item.shop)
    }

    onViewRecycled {
        // Every map cell uses the same tag, so recycling any of them removes the single shared
        // fragment.
        val fragment = fragmentManager.findFragmentByTag("about_location_map")
        if (fragment != null) {
            fragmentManager.beginTransaction()
                .remove(fragment)
                .commit()
        }
    }
}

/**
 * Shop photo cell.
 */
fun bookingAboutLocationPhotoListItemDelegate() = adapterDelegateViewBinding<BookingAboutLocationPhotoListItem, BookingAboutLocationListItem, ItemBookingAboutLocationPhotoCellBinding>(
    { inflater, root -> ItemBookingAboutLocationPhotoCellBinding.inflate(inflater, root, false) }
) {

    // One instance per view holder lets removeCallbacks cancel a post left pending by an earlier
    // bind.
    val runnable = LoadPhotoRunnable(this)

    bind {
        binding.image.apply {
            removeCallbacks(runnable)

            val shimmerLayout = binding.imageShimmerLayout
            val size = item.size

            val existingLayoutParams = (shimmerLayout.layoutParams as ConstraintLayout.LayoutParams)

            if (existingLayoutParams.dimensionRatio != size.dimensionRatio) {
                existingLayoutParams.dimensionRatio = size.dimensionRatio
                shimmerLayout.layoutParams = existingLayoutParams

                // The ratio changed: drop the old image and load once the new layout has been applied
                Glide.with(this).clear(this)
                post(runnable)
            } else {
                // The ratio is unchanged, so the current layout already fits and loading need not
                // wait.
                runnable.run()
            }
        }
    }
    onViewRecycled {
        binding.imageShimmerLayout.hide()
    }
}
