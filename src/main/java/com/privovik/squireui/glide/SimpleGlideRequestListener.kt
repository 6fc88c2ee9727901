package com.privovik.squireui.glide

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** Runs [onFailed] when the image fails to load and [onReady] once it is shown; Glide still sets the drawable. */
class SimpleGlideRequestListener(private val onFailed: () -> Unit, private val onReady: () -> Unit) : RequestListener<Drawable> {

    /** [onLoadFinished] runs once the load ends, shown or failed. */
    constructor(onLoadFinished: () -> Unit) : this(onLoadFinished, onLoadFinished)

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        onReady()
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        onFailed()
        return false
    }
}
