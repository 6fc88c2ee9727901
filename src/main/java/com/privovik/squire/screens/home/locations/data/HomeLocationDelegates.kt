/*
 * Two list adapter delegates draw shop location rows and a trailing "show more" row. The shop
 * delegate sets its click listeners once for each created view. On every bind it then sets the row
 * width and picks which text lines to show from the item's info display mode. It also sets the
 * logo, loads the photo and shows the distance. When the item has a URL, the photo is loaded
 * through Glide and the badge appears only if that load fails. The row at adapter position 0 also
 * schedules a delayed report of its logo's window position.
 */
package com.privovik.squire.screens.home.locations.data

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.postDelayed
import androidx.core.view.updateLayoutParams
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.privovik.common.Point
import com.privovik.squire.R
import com.privovik.squire.databinding.ItemHomeLocationShopBinding
import com.privovik.squire.databinding.ItemHomeLocationShowMoreBinding
import com.privovik.squire.screens.home.locations.data.HomeLocationShopListItem.InfoDisplayMode
import com.privovik.squireui.utils.setTextOrHide
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun homeLocationShopListItemDelegate(
    onItemClick: (HomeLocationShopListItem) -> Unit,
    onLogoPositioned: (point: Point) -> Unit
) = adapterDelegateViewBinding<HomeLocationShopListItem, Any, ItemHomeLocationShopBinding>(
    { inflater, root -> ItemHomeLocationShopBinding.inflate(inflater, root, false) }
) {
    // Shows the text only when it is not empty
    fun setBadgeText(text: String?) {
        binding.badge.visibility = if (!text.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.badge.text = text
    }

    // These listeners read `item` when the click happens, so they act on whichever item is bound
    // at that moment, not on the one bound when the view was created.
    binding.root.setOnClickListener { onItemClick(item) }
    binding.primaryButton.setOnClickListener { onItemClick(item) }
    binding.logo.clipToOutline = true

    bind {
        // Each bind of position 0 posts a new delayed report, so rebinding the first row reports
        // the logo position again.
        if (adapterPosition == 0) {
            notifyFirstItemLogoLoaded(binding, onLogoPositioned)
        }

        // A null width makes the row fill its parent, while a value such as 300 gives a fixed 300
        // px row.
        val width = item.width ?: ViewGroup.LayoutParams.MATCH_PARENT

        // Comparing first skips replacing the layout params when a recycled row already has the
        // right width.
        if (binding.root.layoutParams.width != width) {
            binding.root.updateLayoutParams {
                this.width = width
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        // Each mode shows the name plus the alias or the address, and hides the other line so a
        // recycled row keeps no text from its previous mode.
        when (val mode = item.infoDisplayMode) {
            is InfoDisplayMode.BrandNameAndAlias -> {
                binding.locationName.setTextOrHide(mode.name)
                binding.locationAlias.setTextOrHide(mode.alias)

                binding.locationAlias.isVisible = true
                binding.locationAddress.isGone = true
            }

            is InfoDisplayMode.ShopAliasAndAddress -> {
                // This branch binds exactly like the ShopNameAndAddress branch below.
                binding.locationName.setTextOrHide(mode.name)
                binding.locationAddress.setTextOrHide(mode.address)

                binding.locationAddress.isVisible = true
                binding.locationAlias.isGone = true
            }

            is InfoDisplayMode.ShopNameAndAddress -> {
                binding.locationName.setTextOrHide(mode.name)
                binding.locationAddress.setTextOrHide(mode.address)

                binding.locationAddress.isVisible = true
                binding.locationAlias.isGone = true
            }
        }

        binding.primaryButton.text = item.buttonText.resolve(context)

        // Padding, image and background are set on every bind, so a recycled row takes this item's
        // logo.
        val padding = context.resources.getDimension(R.dimen.home_brand_logo_padding).toInt()
        binding.logo.setPadding(padding, padding, padding, padding)
        binding.logo.setImageResource(item.logo.imageRes)
        binding.logo.setBackgroundResource(item.logo.backgroundRes)

        // Glide is tied to the application context rather than the activity. The cast throws if
        // the item view's context is not an Activity.
        val glide: RequestManager = Glide.with((itemView.context as Activity).applicationContext)
        if (item.logoUrl != null) {
            // The badge stays hidden while the URL photo is in use, because setBadgeText hides
            // empty text.
            setBadgeText("")
            glide.load(item.logoUrl)
                .placeholder(item.placeholderRes)
                .listener(object : RequestListener<Drawable> {
                    // Returning false lets Glide put the loaded drawable into the view as usual.
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ) = false

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning true marks the failure as handled, so Glide leaves the target
                        // alone and the badge text is shown instead.
                        setBadgeText(item.badgeText)
                        return true
                    }
                })
                .into(binding.locationPhoto)
        } else {
            setBadgeText(item.badgeText)
            binding.locationPhoto.setImageResource(item.placeholderRes)
            // This cancels any Glide request still attached to this view from an earlier bind.
            glide.clear(binding.locationPhoto)
        }

        binding.locationDistance.isVisible = item.hasDistance
        if (item.hasDistance) {
            // Even when hasDistance is true, setTextOrHide can still hide the view if the text
            // resolves to null.
            binding.locationDistance.setTextOrHide(item.distanceText?.resolveOrNull(context))
        }
    }
}

fun homeLocationShowMoreListItemDelegate(onClick: () -> Unit) =
    adapterDelegateViewBinding<HomeLocationShowMoreListItem, Any, ItemHomeLocationShowMoreBinding>(
        { inflater, root -> ItemHomeLocationShowMoreBinding.inflate(inflater, root, false) }
    ) {
        binding.root.setOnClickListener { onClick() }
    }

// Reports the logo's position in the window once the item has been laid out
private fun notifyFirstItemLogoLoaded(
    binding: ItemHomeLocationShopBinding,
    onLogoPositioned: (point: Point) -> Unit
) {
    // The 250 ms delay gives the row time to lay out before its x and y window coordinates are
    // read.
    binding.root.postDelayed(250L) {
        val location = IntArray(2)
        binding.logo.getLocationInWindow(location)
        onLogoPositioned(Point(location[0], location[1]))
    }
}
