/*
 * Inflates the instagram info cell layout and wraps it in its view binding, failing fast when a
 * required child is absent. The image is looked up before the shimmer, and both must be found
 * before the binding is built from the root cast to ConstraintLayout.
 */
package com.privovik.squire.screens.booking_flow_v3.barber_instagram_info

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.privovik.squire.R
import com.privovik.squire.databinding.ItemBookingChooseBarberInstagramInfoCellBinding
import com.privovik.squireui.indicators.SquireShimmerLayout

internal object BookingChooseBarberInstagramInfoCellBinder :
    Function2<LayoutInflater, ViewGroup, ItemBookingChooseBarberInstagramInfoCellBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        root: ViewGroup
    ): ItemBookingChooseBarberInstagramInfoCellBinding {
        // attachToRoot is false, so root only supplies layout params and the view comes back
        // unattached.
        val view = inflater.inflate(R.layout.item_booking_choose_barber_instagram_info_cell, root, false)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.instagram_info_cell_image
        val image = ViewBindings.findChildViewById<ImageView>(view, missingId)
        if (image != null) {
            missingId = R.id.instagram_info_cell_shimmer
            val shimmer = ViewBindings.findChildViewById<SquireShimmerLayout>(view, missingId)
            if (shimmer != null) {
                return ItemBookingChooseBarberInstagramInfoCellBinding(view as ConstraintLayout, image, shimmer)
            }
        }
        // Reached only after a lookup returned null; missingId then holds that lookup's id, e.g.
        // the shimmer id when the image was found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
