/*
 * Builds a checkable card that holds one centered label.
 */
package com.privovik.squire.screens.booking_flow_v3.cart.view

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.material.card.MaterialCardView

/** One tip choice of the cart's tip row (a percentage, or "no tip"), checkable. */
class CartV2PredefinedTipView(context: Context, @StyleRes styleResId: Int) : MaterialCardView(ContextThemeWrapper(context, styleResId)) {

    class Binding(val percentage: TextView)

    /**
     * Created from the themed context, so the style passed in reaches the label too.
     */
    val binding = Binding(TextView(getContext()).apply { gravity = Gravity.CENTER })

    init {
        isCheckable = true
        // The card stays checkable but shows no checked icon.
        checkedIcon = null
        // The label fills the whole card.
        addView(binding.percentage, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
