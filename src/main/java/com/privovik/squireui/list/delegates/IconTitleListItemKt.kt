package com.privovik.squireui.list.delegates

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
 * Lookups run in a fixed order: action, icon, shimmer, title. The first one that fails is
 * reported.
 */
fun createIconTitleItemDelegate(onItemClick: (String) -> Unit = IconTitleListItemStringHandler()) =
    adapterDelegateViewBinding<IconTitleListItem, Any, ComponentItemIconTitleBinding>(
        viewBinding = inflate@{ inflater, root ->
            val view = inflater.inflate(2131558456, root, false)
            // Tracks the id of the view that could not be found
            var missingId = 2131362195
            val action = ViewBindings.findChildViewById<ImageView>(view, 2131362195)
            if (action != null) {
                missingId = 2131362580
                val icon = ViewBindings.findChildViewById<ImageView>(view, 2131362580)
                if (icon != null) {
                    missingId = 2131363087
                    val shimmer = ViewBindings.findChildViewById<SquireShimmerLayout>(view, 2131363087)
                    if (shimmer != null) {
                        missingId = 2131363293
                        val title = ViewBindings.findChildViewById<TextView>(view, 2131363293)
                        if (title != null) {
                            return@inflate ComponentItemIconTitleBinding(
                                view as LinearLayout, action, icon, shimmer, title
                            )
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        },
        on = { item, _, _ -> item is IconTitleListItem },
        block = {
            // The listener is set once per holder rather than on each bind.
            itemView.setOnClickListener(AdapterItemClickListener({ onItemClick(it as String) }, this, 3))

            bind {
                // The row is enabled only if it has an action icon, is not loading and isEnabled
                // is true.
                itemView.isEnabled = item.actionIcon != null && !item.isLoading && item.isEnabled

                // While loading, the title and icon keep whatever was bound last.
                if (item.isLoading) {
                    binding.shimmer.startLoading()
                } else {
                    binding.shimmer.stopLoading()
                    binding.title.text = item.title.resolve(context)
                    binding.icon.setImageDrawable(item.icon?.resolve(context))
                }
                binding.action.setImageDrawable(
                    if (itemView.isEnabled) item.actionIcon?.resolve(context) else null
                )
            }

            onViewRecycled {
                binding.shimmer.stopAnimation()
            }
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) }
    )
