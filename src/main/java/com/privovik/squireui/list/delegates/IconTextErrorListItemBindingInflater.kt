package com.privovik.squireui.list.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.privovik.squireui.databinding.ComponentItemIconTextErrorBinding

class IconTextErrorListItemBindingInflater : (LayoutInflater, ViewGroup) -> ComponentItemIconTextErrorBinding {

    override fun invoke(inflater: LayoutInflater, root: ViewGroup): ComponentItemIconTextErrorBinding {
        // Passing root with attachToRoot false gives the view layout params without attaching it
        // to the parent.
        val view = inflater.inflate(2131558455, root, false)
        // id reported when the child view looked up next is missing
        var missingId = 2131362389
        val img = ViewBindings.findChildViewById<ImageView>(view, 2131362389)
        if (img != null) {
            missingId = 2131362390
            val errorText = ViewBindings.findChildViewById<TextView>(view, 2131362390)
            if (errorText != null) {
                // The layout's root view must be a LinearLayout, or this cast throws.
                return ComponentItemIconTextErrorBinding(img, view as LinearLayout, errorText)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
