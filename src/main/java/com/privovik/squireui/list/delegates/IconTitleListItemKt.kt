/*
 * Builds the adapter delegate for IconTitleListItem rows. It inflates the layout and binds its
 * four children by ID, and it accepts items by type. One click listener is wired per holder when
 * the holder is created. Each bind switches between a loading shimmer and the loaded title and
 * icon. The row's enabled state controls both whether the action icon is shown and whether the row
 * reacts as enabled. When a row is recycled, its shimmer animation is stopped.
 */
package com.privovik.squireui.list.delegates

import com.privovik.squireui.R

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewbinding.ViewBindings

import com.privovik.squire.screens.home.personalapp.barber.AdapterItemClickListener
import com.privovik.squireui.databinding.ComponentItemIconTitleBinding
import com.privovik.squireui.indicators.SquireShimmerLayout

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * The default callback is a no-op, so a click does nothing unless a handler is passed in.
 */
fun createIconTitleItemDelegate(onItemClick: (String) -> Unit = IconTitleListItemStringHandler()) =
    adapterDelegateViewBinding<IconTitleListItem, Any, ComponentItemIconTitleBinding>(
        viewBinding = inflate@{ inflater, root ->
            val view = inflater.inflate(R.layout.component_item_icon_title, root, false)
            // Tracks the id of the view that could not be found
            var missingId = R.id.action
            val action = ViewBindings.findChildViewById<ImageView>(view, R.id.action)
            if (action != null) {
                missingId = R.id.icon
                val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.icon)
                if (icon != null) {
                    missingId = R.id.shimmer
                    val shimmer = ViewBindings.findChildViewById<SquireShimmerLayout>(view, R.id.shimmer)
                    if (shimmer != null) {
                        missingId = R.id.title
                        val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                        if (title != null) {
                            // return@inflate leaves only the viewBinding lambda, not the enclosing
                            // function. The root view must be a LinearLayout.
                            return@inflate ComponentItemIconTitleBinding(
                                view as LinearLayout, action, icon, shimmer, title
                            )
                        }
                    }
                }
            }
            // Reached only when one of the four lookups returned null.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        },
        on = { item, _, _ -> item is IconTitleListItem },
        block = {
            itemView.setOnClickListener(AdapterItemClickListener({ onItemClick(it as String) }, this, 3))

            bind {
                // The row is enabled only if all three conditions hold. For example, with the
                // default chevron action icon, isLoading false and isEnabled true, the row is
                // enabled. Setting isLoading to true, or setting actionIcon to null, disables it.
                itemView.isEnabled = item.actionIcon != null && !item.isLoading && item.isEnabled

                // While loading, only the shimmer is started; the title and icon are written only
                // in the loaded branch.
                if (item.isLoading) {
                    binding.shimmer.startLoading()
                } else {
                    binding.shimmer.stopLoading()
                    binding.title.text = item.title.resolve(context)
                    binding.icon.setImageDrawable(item.icon?.resolve(context))
                }
                // The action icon appears only on enabled rows; disabled rows have it cleared to
                // null.
                binding.action.setImageDrawable(
                    if (itemView.isEnabled) item.actionIcon?.resolve(context) else null
                )
            }

            onViewRecycled {
                // Stops the shimmer animation when the view is recycled, so a reused row does not
                // keep animating.
                binding.shimmer.stopAnimation()
            }
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) }
    )
