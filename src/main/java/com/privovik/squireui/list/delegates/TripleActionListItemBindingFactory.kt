/*
 * Inflates the triple-action row layout without attaching it to the parent and builds its binding
 * by looking up the three action text views in turn. Each lookup moves the id to report, so the
 * first missing view ends the chain and its resource name goes into the thrown exception.
 */
package com.privovik.squireui.list.delegates

import com.privovik.squireui.R

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewbinding.ViewBindings

import com.privovik.squireui.databinding.ComponentItemTripleActionBinding

internal class TripleActionListItemBindingFactory : (LayoutInflater, ViewGroup) -> ComponentItemTripleActionBinding {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup): ComponentItemTripleActionBinding {
        val view = inflater.inflate(R.layout.component_item_triple_action, root, false)
        // Holds the id of the child view looked up last, reported if it is missing
        var missingId = R.id.first_action
        val firstAction = ViewBindings.findChildViewById<TextView>(view, R.id.first_action)
        if (firstAction != null) {
            missingId = R.id.second_action
            val secondAction = ViewBindings.findChildViewById<TextView>(view, R.id.second_action)
            if (secondAction != null) {
                missingId = R.id.third_action
                val thirdAction = ViewBindings.findChildViewById<TextView>(view, R.id.third_action)
                if (thirdAction != null) {
                    // The cast needs the layout's root to be a LinearLayout; any other root throws
                    // ClassCastException here, not a missing-view error.
                    return ComponentItemTripleActionBinding(view as LinearLayout, firstAction, secondAction, thirdAction)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
