/*
 * Inflates the two-texts row layout unattached and builds its binding by finding the first text
 * view and then the second. The first missing view stops the search and its resource name goes
 * into the thrown exception, so dropping or renaming an id fails when the row is created.
 */
package com.privovik.squireui.list.delegates

import com.privovik.squireui.R

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewbinding.ViewBindings

import com.privovik.squireui.databinding.ComponentItemTwoWrappedTextsBinding

internal class TwoWrappedTextsListItemBindingFactory : (LayoutInflater, ViewGroup) -> ComponentItemTwoWrappedTextsBinding {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup): ComponentItemTwoWrappedTextsBinding {
        val view = inflater.inflate(R.layout.component_item_two_wrapped_texts, root, false)
        // Holds the id of the child view looked up last, reported if it is missing
        var missingId = R.id.first_text
        val firstText = ViewBindings.findChildViewById<TextView>(view, R.id.first_text)
        if (firstText != null) {
            missingId = R.id.second_text
            val secondText = ViewBindings.findChildViewById<TextView>(view, R.id.second_text)
            if (secondText != null) {
                // Throws ClassCastException if the layout's root is not a LinearLayout.
                return ComponentItemTwoWrappedTextsBinding(view as LinearLayout, firstText, secondText)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
