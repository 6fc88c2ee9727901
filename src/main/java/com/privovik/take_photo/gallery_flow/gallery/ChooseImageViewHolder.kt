/*
 * Holds one grid cell's image and placeholder views, plus the cell size and placeholder drawable,
 * all read once when the holder is created so binding can reuse them.
 */
package com.privovik.take_photo.gallery_flow.gallery

import android.view.View
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.privovik.take_photo.R

/**
 * Clicks and failed loads both report the photo itself.
 */
internal class ChooseImageViewHolder(
    view: View,
    val itemClickListener: ((PhotoInfo) -> Unit),
    val failedLoadListener: ((PhotoInfo) -> Unit),
) : RecyclerView.ViewHolder(view) {

    companion object {
        val DEFAULT_POSITION = 0
    }

    /**
     * requireViewById throws if the layout lacks this id, so the holder fails at creation rather
     * than on bind.
     */
    val imageView: ImageView = itemView.requireViewById(R.id.imageView)
    private val placeholderView: ImageView = itemView.requireViewById(R.id.placeholderView)
    val imageDimension = itemView.resources.getDimension(R.dimen.first_screen_image_dimen)

    val placeholder = AppCompatResources.getDrawable(itemView.context, R.drawable.ic_add_image)
}
