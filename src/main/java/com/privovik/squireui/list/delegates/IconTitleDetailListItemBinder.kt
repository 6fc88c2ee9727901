package com.privovik.squireui.list.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ImageView

import androidx.viewbinding.ViewBindings

import com.privovik.squireui.databinding.ComponentItemIconTitleDetailBinding

class IconTitleDetailListItemBinder : (LayoutInflater, ViewGroup) -> ComponentItemIconTitleDetailBinding {

    override fun invoke(inflater: LayoutInflater, root: ViewGroup): ComponentItemIconTitleDetailBinding {
        // Passing false lets the RecyclerView attach the view later while still using the parent's
        // layout params.
        val view = inflater.inflate(2131558457, root, false)
        // Tracks the id of the view that could not be found
        var missingId = 2131362313
        val description = ViewBindings.findChildViewById<TextView>(view, 2131362313)
        if (description != null) {
            missingId = 2131362580
            val icon = ViewBindings.findChildViewById<ImageView>(view, 2131362580)
            if (icon != null) {
                missingId = 2131363293
                val title = ViewBindings.findChildViewById<TextView>(view, 2131363293)
                if (title != null) {
                    // The layout root must be a LinearLayout, or this cast throws
                    // ClassCastException.
                    return ComponentItemIconTitleDetailBinding(icon, view as LinearLayout, description, title)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Any missing child fails on creation with its resource name.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
