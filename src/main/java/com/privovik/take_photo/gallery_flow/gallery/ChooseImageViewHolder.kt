package com.privovik.take_photo.gallery_flow.gallery

import T1.c_2
import android.view.View
import android.widget.ImageView
import com.privovik.take_photo.R
import g4.D0_2

/**
 * Clicks are reported by position index, while failed loads report the photo itself.
 */
internal class ChooseImageViewHolder(
    view: View,
    private val itemClickListener: ((Int) -> Unit),
    val failedLoadListener: ((PhotoInfo) -> Unit),
) : D0_2(view) {

    companion object {
        val DEFAULT_POSITION = 0
    }

    val imageView: ImageView = a.findViewById(R.id.imageView)
    private val placeholderView: ImageView = a.findViewById(R.id.placeholderView)
    /**
     * Resolved to pixels as a Float once per holder, so it follows screen density.
     */
    val imageDimension = a.resources.getDimension(R.dimen.first_screen_image_dimen)

    val placeholder = c_2.b(a.context, R.drawable.ic_add_image)
}
