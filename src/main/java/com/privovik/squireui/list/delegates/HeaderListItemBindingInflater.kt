/*
 * Inflates the header row layout without attaching it to the parent, then builds its binding from
 * the link and title children, checked in that order. If either child is absent, the exception
 * names the first one missing, so a layout lacking both reports the link id.
 */
package com.privovik.squireui.list.delegates

import com.privovik.squireui.R

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.privovik.squireui.databinding.ComponentItemHeaderBinding
import com.privovik.squireui.indicators.SquireShimmerLayout

class HeaderListItemBindingInflater : (LayoutInflater, ViewGroup) -> ComponentItemHeaderBinding {

    override fun invoke(inflater: LayoutInflater, root: ViewGroup): ComponentItemHeaderBinding {
        val view = inflater.inflate(R.layout.component_item_header, root, false)
        // id reported when the child view looked up next is missing
        var missingId = R.id.link
        val link = ViewBindings.findChildViewById<TextView>(view, R.id.link)
        if (link != null) {
            missingId = R.id.title
            val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
            if (title != null) {
                // The root must be a SquireShimmerLayout, because any other root type fails this
                // cast.
                return ComponentItemHeaderBinding(view as SquireShimmerLayout, link, title)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
