/*
 * Wires a cell's bind and recycle callbacks. On bind it shows a shimmer and a placeholder
 * background, then loads the item's photo url with Glide, center-cropped and rounded. The
 * listener's finish callback hides the shimmer and drops the placeholder. On recycle it cancels
 * the load, so loading state lives only on the binding's views.
 */
package com.privovik.squire.screens.booking_flow_v3.barber_instagram_info

import android.util.TypedValue
import com.bumptech.glide.Glide
import com.privovik.squire.R
import com.privovik.squire.databinding.ItemBookingChooseBarberInstagramInfoCellBinding
import com.privovik.squireui.glide.SimpleGlideRequestListener
import com.bumptech.glide.load.resource.bitmap.CenterCrop as i_2
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as D_2
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as DelegateViewHolder

internal object BookingChooseBarberInstagramInfoCellBindingDelegate : Function1<DelegateViewHolder<Any, ItemBookingChooseBarberInstagramInfoCellBinding>, Unit> {
    override fun invoke(invoke: DelegateViewHolder<Any, ItemBookingChooseBarberInstagramInfoCellBinding>) {
        invoke.bind {
            val binding = invoke.binding as ItemBookingChooseBarberInstagramInfoCellBinding
            
            // Reset before every load, since a reused holder may still show the previous item's
            // finished state.
            binding.shimmer.showShimmer()
            binding.image.setBackgroundResource(R.drawable.placeholder_photo_3col)
            
            invoke.itemView
                .let { itemView ->
                    Glide.with(itemView)
                    .load((invoke.item as BookingChooseBarberInstagramInfoCellListItem).photo.url)
                    .transform(i_2(), D_2(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, itemView.resources.displayMetrics).toInt()))
                }
                .listener(SimpleGlideRequestListener(
                   onLoadFinished = {
                       binding.shimmer.hideShimmer()
                       binding.image.background = null
                   }
                ))
                .into(binding.image)
        }
        
        invoke.onViewRecycled {
            val binding = invoke.binding as ItemBookingChooseBarberInstagramInfoCellBinding
            
            // Clearing cancels any pending request for this view, so a late result cannot land in
            // a reused cell.
            Glide.with(invoke.itemView)
                .clear(binding.image)
            
            binding.shimmer.hideShimmer()
        }
    }
}
