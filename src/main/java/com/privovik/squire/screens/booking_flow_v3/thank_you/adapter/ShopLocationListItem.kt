/*
 * Defines the list item for a booking's shop and the adapter delegate that shows it. The delegate
 * inflates a layout, looks up its child views one by one and wraps them in an
 * ItemShopLocationBinding. It throws if any of them is missing. For each bound item it loads the
 * picture with Glide at a fixed rounded size and fills the name and details text. Taps on the
 * action button pass the bound item to the caller's callback.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you.adapter

import android.app.Activity
import android.util.TypedValue
import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.privovik.squire.R
import com.privovik.resources.Text
import com.privovik.squire.databinding.ItemShopLocationBinding
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

/** The shop of the booking: its picture, name and address, with directions to it. */
data class ShopLocationListItem(
    override val id: String,
    val imageUrl: String?,
    val name: Text,
    val details: Text,
    override var decorations: List<Decoration> = emptyList(),
) : SquireUniqueListItem(), HasDecorations

/**
 * Builds the delegate for ShopLocationListItem rows. The view lookups and listener wiring run once
 * per holder; the block passed to bind runs again for each item bound.
 */
fun shopLocationListItemDelegate(onClick: (ShopLocationListItem) -> Unit) =
    adapterDelegateViewBinding<ShopLocationListItem, Any, ItemShopLocationBinding>(
        viewBinding = inflate@{ inflater: LayoutInflater, root: ViewGroup ->
            val view = inflater.inflate(2131558740, root, false)
            // Tracks the id of the child view currently being looked up, for the error message
            var missingId = 2131363095
            // The views are looked up in order. The first one not found leaves its id in missingId
            // and falls through to the throw.
            val detailsText = ViewBindings.findChildViewById<View>(view, 2131363095) as TextView?
            if (detailsText != null) {
                missingId = 2131363100
                val actionButton = ViewBindings.findChildViewById<View>(view, 2131363100) as TextView?
                if (actionButton != null) {
                    missingId = 2131363103
                    val shopImage = ViewBindings.findChildViewById<View>(view, 2131363103) as ImageView?
                    if (shopImage != null) {
                        missingId = 2131363104
                        // This view is checked for presence only and is not passed to the binding.
                        if (ViewBindings.findChildViewById<View>(view, 2131363104) as ImageView? != null) {
                            missingId = 2131363105
                            val nameText = ViewBindings.findChildViewById<View>(view, 2131363105) as TextView?
                            if (nameText != null) {
                                // The root is cast to ConstraintLayout, so a layout with a
                                // different root type throws ClassCastException here.
                                return@inflate ItemShopLocationBinding(
                                    view as ConstraintLayout,
                                    detailsText,
                                    actionButton,
                                    shopImage,
                                    nameText,
                                )
                            }
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            // The message carries the resource name of the first missing view, not its numeric id.
            throw NullPointerException("Missing required view with ID: " + resourceName)
        },
        on = { item, _, _ -> item is ShopLocationListItem },
        block = {
            binding.actionButton.setOnClickListener {
                // item is read when the tap happens, so a listener set once per holder still
                // reports the item bound at that moment.
                onClick(item)
            }

            binding.shopImage.clipToOutline = true

            bind {
                // The cast throws if the view's context is not an Activity. It is used only to
                // reach the application context for Glide.
                val ctx = itemView.context as Activity
                val shop = item
                // Converts 164 dp to pixels, truncating toward zero. For example, at a density of
                // 2.0 this gives 328, and the loaded image is sized to 328 by 328.
                val dp164 = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    164f,
                    itemView.resources.displayMetrics,
                ).toInt()

                // Using the application context ties the request to the app's lifecycle rather
                // than the screen's. The 8 dp corner radius becomes 16 px at a density of 2.0.
                Glide.with(ctx.applicationContext)
                    .load(shop.imageUrl)
                    .override(dp164, dp164)
                    .transform(
                        RoundedCorners(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                8f,
                                itemView.resources.displayMetrics,
                            ).toInt()
                        ),
                    )
                    .placeholder(R.drawable.ic_black_squire_logo_small)
                    .into(binding.shopImage)

                // Text values are resolved against the holder's context on every bind, so they
                // follow the current configuration.
                binding.nameText.text = shop.name.resolve(context)
                binding.detailsText.text = shop.details.resolve(context)
            }
        },
        layoutInflater = { parent: ViewGroup -> LayoutInflater.from(parent.context) },
    )
