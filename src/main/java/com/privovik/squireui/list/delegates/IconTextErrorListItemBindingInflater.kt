/*
 * Inflates the error row layout without attaching it to the parent, then builds its binding from
 * the img and error_text children, looked up in that order. When one is absent, the exception
 * carries the resource name of the first missing id, so a layout lacking both reports img.
 */
package com.privovik.squireui.list.delegates

import com.privovik.squireui.R

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.privovik.squireui.databinding.ComponentItemIconTextErrorBinding

class IconTextErrorListItemBindingInflater : (LayoutInflater, ViewGroup) -> ComponentItemIconTextErrorBinding {

    override fun invoke(inflater: LayoutInflater, root: ViewGroup): ComponentItemIconTextErrorBinding {
        val view = inflater.inflate(R.layout.component_item_icon_text_error, root, false)
        // id reported when the child view looked up next is missing
        var missingId = R.id.img
        val img = ViewBindings.findChildViewById<ImageView>(view, R.id.img)
        if (img != null) {
            missingId = R.id.error_text
            val errorText = ViewBindings.findChildViewById<TextView>(view, R.id.error_text)
            if (errorText != null) {
                // The root must be a LinearLayout or this cast throws; the binding takes the image
                // first, then the root, then the text.
                return ComponentItemIconTextErrorBinding(img, view as LinearLayout, errorText)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
