package com.privovik.squireui.glide

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.privovik.squireui.indicators.SquireShimmerLayout

/**
 * Hides [shimmer] once the image is shown, and also when it fails if [hideOnFailure]; Glide still
 * sets the image or error drawable itself.
 */
class ShimmerHiderGlideRequestListener(private val shimmer: SquireShimmerLayout, private val hideOnFailure: Boolean) : RequestListener<Drawable> {

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        shimmer.hideShimmer()
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        if (hideOnFailure) shimmer.hideShimmer()
        return false
    }
}
