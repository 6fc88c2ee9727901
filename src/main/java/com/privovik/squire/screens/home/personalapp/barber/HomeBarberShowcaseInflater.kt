/*
 * Inflates the showcase row, requires its single image child, and builds the binding around the
 * root, which must be a SquireShimmerLayout.
 */
package com.privovik.squire.screens.home.personalapp.barber

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBindings
import com.privovik.squire.databinding.ItemHomeBarberWorkShowcaseBinding
import com.privovik.squireui.indicators.SquireShimmerLayout

object HomeBarberShowcaseInflater : (LayoutInflater, ViewGroup) -> ItemHomeBarberWorkShowcaseBinding {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup): ItemHomeBarberWorkShowcaseBinding {
        val view = inflater.inflate(2131558719, root, false)
        val image = ViewBindings.findChildViewById<ImageView>(view, 2131362597)
        // The missing image throws before the root cast, so that error names the image instead of
        // surfacing as a ClassCastException.
        if (image == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362597))
        }
        // The shimmer layout is both the root and the shimmer view
        val layout = view as SquireShimmerLayout
        return ItemHomeBarberWorkShowcaseBinding(layout, image, layout)
    }
}
