/*
 * Inflates the blocked-barber description row, looks up the description and then the title, and
 * builds the binding around a ConstraintLayout root. A missing view throws a NullPointerException
 * that names it.
 */
package com.privovik.squire.screens.home.personalapp.barber

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.privovik.squire.databinding.ItemHomeBarberBlockedDescriptionBinding

object BlockedBarberDescriptionInflater : (LayoutInflater, ViewGroup) -> ItemHomeBarberBlockedDescriptionBinding {
    override fun invoke(
        inflater: LayoutInflater,
        root: ViewGroup
    ): ItemHomeBarberBlockedDescriptionBinding {
        // attachToRoot is false because the list adds the row itself; the parent is passed only
        // for layout params.
        val view = inflater.inflate(2131558718, root, false)
        // Id of the view being looked up, reported if it is missing
        var id = 2131362044
        val description = ViewBindings.findChildViewById<TextView>(view, 2131362044)
        if (description != null) {
            id = 2131362045
            val title = ViewBindings.findChildViewById<TextView>(view, 2131362045)
            if (title != null) {
                return ItemHomeBarberBlockedDescriptionBinding(view as ConstraintLayout, description, title)
            }
        }
        // If description is missing, id still holds its value and title is never looked up.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
