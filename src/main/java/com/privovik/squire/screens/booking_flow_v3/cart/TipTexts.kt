package com.privovik.squire.screens.booking_flow_v3.cart

import android.animation.LayoutTransition
import android.view.View
import android.view.ViewGroup
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.data.features.tips.Tip

/** A tip's percentage ("15%"), for the tips that have one. */
fun Tip?.toPercentText(): Text? = (this as? Tip.Predefined)?.percentage?.let { Text.PlainText("$it%") }

/** How a chosen tip reads in the tip hint: "No tip", its percentage and amount, or a custom amount. */
fun Tip?.toTipName(): Text? = when (this) {
    null -> Text.ResText(R.string.no_tip)
    is Tip.Predefined -> Text.PlainText(percentage?.let { "$it% (${amount.format()})" } ?: amount.format())
    is Tip.Custom -> Text.PlainText(amount.format())
}

/** A [LayoutTransition.TransitionListener] that runs [onTransitionEnd] only. */
class SimpleLayoutTransitionListener(
    private val onTransitionEnd: (LayoutTransition, ViewGroup, View, Int) -> Unit,
) : LayoutTransition.TransitionListener {
    override fun startTransition(transition: LayoutTransition, container: ViewGroup, view: View, transitionType: Int) = Unit
    override fun endTransition(transition: LayoutTransition, container: ViewGroup, view: View, transitionType: Int) =
        onTransitionEnd(transition, container, view, transitionType)
}
