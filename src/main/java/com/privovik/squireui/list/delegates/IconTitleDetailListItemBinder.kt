/*
 * Inflates the icon, title and detail row layout and builds its view binding, or throws if a
 * required child view is missing. The three children are looked up one after another, and each
 * lookup runs only if the one before it succeeded.
 */
package com.privovik.squireui.list.delegates

import com.privovik.squireui.R

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ImageView

import androidx.viewbinding.ViewBindings

import com.privovik.squireui.databinding.ComponentItemIconTitleDetailBinding

class IconTitleDetailListItemBinder : (LayoutInflater, ViewGroup) -> ComponentItemIconTitleDetailBinding {

    override fun invoke(inflater: LayoutInflater, root: ViewGroup): ComponentItemIconTitleDetailBinding {
        // The parent is passed only for layout params; attachToRoot is false, so the view is not
        // attached to the parent.
        val view = inflater.inflate(R.layout.component_item_icon_title_detail, root, false)
        // Tracks the id of the view that could not be found
        var missingId = R.id.description
        val description = ViewBindings.findChildViewById<TextView>(view, R.id.description)
        if (description != null) {
            missingId = R.id.icon
            val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.icon)
            if (icon != null) {
                missingId = R.id.title
                val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                if (title != null) {
                    // The layout's root view is assumed to be a LinearLayout; any other root fails
                    // here with a ClassCastException.
                    return ComponentItemIconTitleDetailBinding(icon, view as LinearLayout, description, title)
                }
            }
        }
        // Reached only when one of the lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
