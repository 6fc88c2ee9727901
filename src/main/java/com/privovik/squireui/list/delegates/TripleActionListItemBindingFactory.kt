package com.privovik.squireui.list.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewbinding.ViewBindings

import com.privovik.squireui.databinding.ComponentItemTripleActionBinding

internal class TripleActionListItemBindingFactory : (LayoutInflater, ViewGroup) -> ComponentItemTripleActionBinding {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup): ComponentItemTripleActionBinding {
        // attachToRoot is false: the list attaches the row itself, and root only supplies layout
        // params.
        val view = inflater.inflate(2131558480, root, false)
        // Holds the id of the child view looked up last, reported if it is missing
        var missingId = 2131361848
        // Children are looked up one by one; the first missing one ends the chain, and its name
        // goes in the exception.
        val firstAction = ViewBindings.findChildViewById<TextView>(view, 2131361848)
        if (firstAction != null) {
            missingId = 2131361849
            val secondAction = ViewBindings.findChildViewById<TextView>(view, 2131361849)
            if (secondAction != null) {
                missingId = 2131361850
                val thirdAction = ViewBindings.findChildViewById<TextView>(view, 2131361850)
                if (thirdAction != null) {
                    // The layout's root view must be a LinearLayout, or this cast throws.
                    return ComponentItemTripleActionBinding(view as LinearLayout, firstAction, secondAction, thirdAction)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
