/*
 * Builds and updates a row of tip choices: predefined tip cards followed by one CustomTipView,
 * which stays the last child of the container. render reuses or rebuilds the cards, sets checked
 * states from TipInfo.selectedTip, and routes card clicks and custom-tip confirmations to
 * onTipSelected. While the custom tip is focused, updateCustomTipFocus unchecks the other cards,
 * hides the card just before it and scrolls the row into view. When focus is lost, the hidden
 * cards come back and render runs again with the same info. hide collapses both containers and
 * clears currentTipInfo.
 */
package com.privovik.squire.screens.booking_flow_v3.cart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.privovik.squire.R
import com.privovik.squire.data.features.tips.Tip
import com.privovik.squire.databinding.FragmentBookingCartV1Binding
import com.privovik.squire.databinding.ItemBookingCartTipPredefinedBinding
import com.privovik.squire.screens.booking_flow_v3.booking.data.TipInfo
import com.privovik.squire.screens.booking_flow_v3.cart.view.CustomTipView
import com.privovik.squireui.utils.bindText
import com.google.android.material.card.MaterialCardView

class BookingCartUIHelperTips(
    binding: FragmentBookingCartV1Binding,
    private val onTipSelected: (Tip?) -> Unit,
    private val renderRow: BookingCartView.(TextView, TextView, String) -> Unit,
    private val onCustomTipViewFocused: (Boolean) -> Unit,
) {

    private val nestedScrollView = binding.nestedScrollView
    private val tipInfoContainer = binding.tipInfoContainer
    private val tipChangeContainer = binding.tipChangeContainer

    /**
     * Pixel sizes used to compute each card's width when the cards are rebuilt; the minimum is
     * applied last, so it wins if it exceeds the maximum.
     */
    private val tipMarginEnd = binding.root.context.resources
        .getDimensionPixelSize(R.dimen.cart_tip_margin_end)
    private val minTipWidth = binding.root.context.resources
        .getDimensionPixelSize(R.dimen.cart_tip_width_min)
    private val maxTipWidth = binding.root.context.resources
        .getDimensionPixelSize(R.dimen.cart_tip_width_max)

    /**
     * Cleared by hide; render never assigns it.
     */
    var currentTipInfo: TipInfo? = null

    fun render(info: TipInfo) {
        val selectedTip = info.selectedTip
        tipChangeContainer.isVisible = true

        /** Find and reuse [CustomTipView] or create it and add to container. */
        val customTipView = if (tipChangeContainer.childCount == 0) {
            val context = tipChangeContainer.context

            val customTip = CustomTipView(context)
            // A zero width with weight 1 lets the custom view take whatever width the fixed-width
            // cards leave.
            val params =
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)

            tipChangeContainer.addView(customTip, params)
            customTip
        } else {
            val childCount = tipChangeContainer.childCount
            // The cast relies on the custom view staying last, because cards are only ever
            // inserted before it.
            tipChangeContainer.getChildAt(childCount - 1) as CustomTipView
        }

        /** Find and reuse tip views or create them and add to container. */
        val views = if (tipChangeContainer.childCount == info.predefinedTips.size + 1) {
            tipChangeContainer
                .children
                .take(info.predefinedTips.size)
                .map(ItemBookingCartTipPredefinedBinding::bind)
                .toList()
        } else {
            // Removes every child except the last one, the custom view.
            tipChangeContainer.removeViews(0, tipChangeContainer.childCount - 1)
            // Before the first layout pass, measuredWidth is 0, so the width is estimated as the
            // screen width minus the edge padding on both sides.
            val measuredWidth = if (tipChangeContainer.measuredWidth == 0) {
                val padding = tipChangeContainer.resources
                    .getDimensionPixelSize(R.dimen.cart_tip_edge_paddings) * 2
                tipChangeContainer.resources.displayMetrics.widthPixels - padding
            } else {
                tipChangeContainer.measuredWidth
            }
            val width = measuredWidth - tipMarginEnd * info.predefinedTips.size
            // Example: measured width 1000, margin 10, 3 tips gives 1000 - 30 = 970, and 970 / 5 =
            // 194, which is then clamped to the min/max dimensions.
            val finalWidth = (width / (info.predefinedTips.size + 2)).coerceAtMost(maxTipWidth)
                .coerceAtLeast(minTipWidth)
            val tipInflater = LayoutInflater.from(tipChangeContainer.context)
            List(info.predefinedTips.size) {
                ItemBookingCartTipPredefinedBinding.bind(
                    tipInflater.inflate(
                        R.layout.item_booking_cart_tip_predefined,
                        tipChangeContainer,
                        false
                    )
                ).also {
                    val params = LinearLayout.LayoutParams(finalWidth, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                        marginEnd = tipMarginEnd
                    }
                    // Each card is inserted at childCount - 1 so it lands before the custom view.
                    tipChangeContainer.addView(it.root, tipChangeContainer.childCount - 1, params)
                }
            }
        }

        /** Render tip info and register click listeners. */
        info.predefinedTips.zip(views).forEach { (tip, b) ->
            b.percentage bindText tip.toPercentText()
            // The card only accepts a checked state while it is enabled and checkable.
            val enabled = b.root.isEnabled
            b.root.isEnabled = true
            b.root.isCheckable = true
            b.root.isChecked = tip == selectedTip
            b.root.isEnabled = enabled
            // A fresh listener is attached on every render so it captures the current info and the
            // selected tip.
            b.root.setOnClickListener(
                TipClickListener(customTipView, this@BookingCartUIHelperTips, info, tip)
            )
        }

        // Passed to the focus handler so that the row is rebuilt from the same info once the
        // hidden card is shown again.
        val onHidden = {
            render(info)
        }
        // changed is read before startEditing, so the focus layout is applied only when the view
        // was not already Focused.
        customTipView.onClick = {
            val changed = customTipView.state != CustomTipView.State.Focused
            customTipView.startEditing()
            if (changed) {
                updateCustomTipFocus(this@BookingCartUIHelperTips, customTipView, tipChangeContainer, true, onHidden)
            }
        }
        customTipView.onFocusChanged = { hasFocus ->
            updateCustomTipFocus(this@BookingCartUIHelperTips, customTipView, tipChangeContainer, hasFocus, onHidden)
        }
        // A null amount only closes the keyboard. A zero amount maps to a null tip, which clears
        // the selection. If the amount equals the already selected custom tip, the keyboard is
        // closed without reporting a change.
        customTipView.onConfirmed = { money ->
            when (money) {
                null -> customTipView.hideKeyboard()
                else -> {
                    val customTip = money.takeIf { it.amount != 0L }?.let(Tip::Custom)
                    when {
                        selectedTip is Tip.Custom && selectedTip == customTip -> customTipView.hideKeyboard()
                        else -> onTipSelected(customTip)
                    }
                }
            }
        }
        val customTip = info.customTip
        // The keyboard is closed when there is no custom tip or when its amount differs from the
        // amount the view started editing with.
        if (customTip == null || customTip.amount != customTipView.initialAmount) {
            customTipView.hideKeyboard()
        }
        customTipView.bindAmount(customTip?.amount, info.currency)
        customTipView.percent = customTip.toPercentText()?.resolve(tipChangeContainer.context)?.toString().orEmpty()
        // The custom view is checked only when a custom tip is selected and its amount matches the
        // stored custom amount.
        val checked = selectedTip is Tip.Custom && customTip?.amount == selectedTip.amount
        val enabled = customTipView.isEnabled
        customTipView.isEnabled = true
        customTipView.isCheckable = true
        customTipView.isChecked = checked
        customTipView.isEnabled = enabled
    }

    fun hide() {
        onCustomTipViewFocused(false)
        tipInfoContainer.root.isVisible = false
        tipChangeContainer.isVisible = false
        // Drops any layout transition set on the container.
        tipChangeContainer.layoutTransition = null
        currentTipInfo = null
    }

    private class TipClickListener(
        private val customTipView: CustomTipView,
        private val tips: BookingCartUIHelperTips,
        private val info: TipInfo,
        private val tip: Tip.Predefined
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // Takes focus away from the custom view first; the tip is reported only if it differs
            // from the selected one, so clicking the already selected card does nothing more.
            customTipView.clearFocus()
            if (info.selectedTip != tip) {
                tips.onTipSelected(tip)
            }
        }
    }

    companion object {

        /**
         * While the custom tip is focused, unchecks the other tips and hides the one before it;
         * once focus is lost, shows all tips again and re-renders.
         */
        private fun updateCustomTipFocus(
            tips: BookingCartUIHelperTips,
            customTipView: CustomTipView, tipChangeContainer: ViewGroup, hasFocus: Boolean,
            onHidden: () -> Unit
        ) {
            when {
                hasFocus -> {
                    // Finding a hidden child means the focused layout is already applied, which
                    // keeps a second card from being hidden.
                    val isGone = tipChangeContainer.children
                        .any { it.isVisible.not() }
                    if (!isGone && customTipView.state == CustomTipView.State.Focused) {
                        val viewIndex = tipChangeContainer.indexOfChild(customTipView)
                        for ((i, tip) in tipChangeContainer.children.withIndex()) {
                            if (i != viewIndex) {
                                (tip as MaterialCardView).isChecked = false
                            }
                            // Hides the card right before the custom view. With 3 cards and the
                            // custom view at index 3, the card at index 2 is hidden.
                            if (i == viewIndex - 1) {
                                tip.isVisible = false
                            }
                        }
                    }
                }
                else -> {
                    // The views are restored and re-rendered only when something was hidden, so a
                    // repeated focus loss does not trigger another render.
                    if (tipChangeContainer.children.any { it.isGone }) {
                        tipChangeContainer.children.forEach {
                            it.isVisible = true
                        }
                        tips.apply {
                            customTipView.clearFocus()
                            onHidden()
                        }
                    }
                }
            }
            if (hasFocus) {
                // top + bottom is twice the container's vertical centre. Example: top 800, bottom
                // 1000 and viewport 600 give (1800 - 600) / 2 = 600, which is the centre 900 minus
                // half the viewport.
                val top = tipChangeContainer.bottom + tipChangeContainer.top
                val scroll = top - tips.nestedScrollView.height
                tips.nestedScrollView.smoothScrollTo(0, scroll / 2)
            }
            // Focus is reported in both branches, even when no view changed.
            tips.onCustomTipViewFocused(hasFocus)
        }
    }
}
