/*
 * Binds the gallery's selectable photos to grid cells. Each cell shows whether it is selected and
 * gets a click dispatcher carrying its holder and item. Glide loads a centre-cropped, square
 * thumbnail into each cell. On failure it runs a FailedLoadAction made for that holder and item.
 * The cells are redrawn only when a different list is assigned.
 */
package com.privovik.take_photo.gallery_flow.gallery

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.handlers.ClickDispatcher
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.privovik.take_photo.R

/** The gallery's grid: one cell a photo, its thumbnail loaded by Glide; a tap (case 17) reports the photo. */
internal class ChooseImageAdapter(
    private val itemClickListener: (PhotoInfo) -> Unit,
    private val failedLoadListener: (PhotoInfo) -> Unit,
) : RecyclerView.Adapter<ChooseImageViewHolder>() {

    var items: List<Gallery.SelectablePhotoInfo> = emptyList()
        set(value) {
            // Lists are compared by value, since the items are data classes. Assigning an equal
            // list, as on a render where nothing in the photos changed, skips the redraw. Any
            // difference redraws every cell.
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseImageViewHolder = ChooseImageViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_choose_image, parent, false),
        itemClickListener,
        failedLoadListener,
    )

    override fun onBindViewHolder(holder: ChooseImageViewHolder, position: Int) {
        val item = items[position]
        // Set on every bind because holders are reused, so a recycled cell does not keep another
        // photo's selection.
        holder.itemView.isSelected = item.isSelected
        holder.itemView.setOnClickListener(ClickDispatcher(holder, 17, item))
        val failed = FailedLoadAction(holder, item)
        // Loading into the same ImageView replaces any earlier request on it, so a reused cell
        // does not later show the previous photo.
        Glide.with(holder.imageView)
            .load(item.photo.uri)
            .override(holder.imageDimension.toInt())
            .centerCrop()
            .placeholder(holder.placeholder)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    failed()
                    // Returning false lets Glide still pass the failure on to the target after the
                    // failure action has run.
                    return false
                }

                // False, so Glide sets the loaded drawable on the view as usual.
                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean) = false
            })
            .into(holder.imageView)
    }
}
