/*
 * Drives a tip picker made of two parts: a hint row showing the chosen tip's name with a change
 * button, and a horizontal row holding a no-tip view first, one view per predefined tip, and a
 * custom tip view last. bindTipInfo decides which parts show, renderTipChanger defers binding
 * until the row has a measured width, and bindTipViews reuses or builds the child views, marks the
 * chosen one and sends clicks back through onTipSelected. The TipInfo saved in selectedTip is
 * shared by these paths: it skips repeated renders and feeds the change button. While the custom
 * view is focused, the other views are hidden and the focus is reported through
 * onCustomTipViewFocused.
 */
package com.privovik.squire.screens.booking_flow_v3.cart.v2

import android.animation.LayoutTransition
import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import androidx.core.view.children
import com.privovik.common.utils.gone
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.data.features.tips.Tip
import com.privovik.squire.screens.booking_flow_v3.booking.data.TipInfo
import com.privovik.squire.screens.booking_flow_v3.cart.toPercentText
import com.privovik.squire.screens.booking_flow_v3.cart.toTipName
import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.material.card.MaterialCardView
import com.privovik.squire.screens.booking_flow_v3.cart.SimpleLayoutTransitionListener
import com.privovik.squire.screens.booking_flow_v3.cart.view.CustomTipView
import com.privovik.squire.screens.booking_flow_v3.cart.view.CartV2PredefinedTipView
import com.privovik.squireui.utils.bindText
import com.privovik.squireui.utils.setOptionalText
import logging.ErrorReporter

/**
 * cartStyle selects the Cart or Payment style for every created tip view and, when true, also
 * animates the row as it collapses around the custom tip view.
 */
class TipViewsController(
    val context: Context,
    val binding: TipViewBinding,
    val onTipSelected: (tip: Tip?) -> Unit,
    val onCustomTipViewFocused: (focused: Boolean) -> Unit,
    val cartStyle: Boolean = true,
) {

    /**
     * Bounds for each tip view's computed width in bindTipViews; the minimum is applied last, so
     * it wins if it exceeds the maximum.
     */
    private val minTipWidth = context.resources.getDimensionPixelSize(R.dimen.cart_v2_minimum_tip_view_width)
    private val maxTipWidth = context.resources.getDimensionPixelSize(R.dimen.cart_v2_maximum_tip_view_width)

    /**
     * The last TipInfo saved by bindTipInfo; incoming TipInfo is compared against it to skip
     * rendering, the change button reads it at click time, and it is cleared when null tip info is
     * bound.
     */
    private var selectedTip: TipInfo? = null

    /** Whether the chosen tip is a share of the price rather than an amount (its tooltip says which). */
    val isPercentage: Boolean get() = (selectedTip?.selectedTip as? Tip.Predefined)?.percentage != null

    /**
     * The new TipInfo is compared with the stored one before it is saved, so with saveSelectedTip
     * false the stored value stays unchanged and a later call with the same info renders again. A
     * null editDisabled leaves the tip value and tip section as they were; only true or false
     * changes them.
     */
    fun bindTipInfo(
        tipInfo: TipInfo?,
        displayTipChanger: Boolean,
        editDisabled: Boolean?,
        saveSelectedTip: Boolean,
    ) {
        if (tipInfo != null) {
            val selectedTip = tipInfo.selectedTip
            if (displayTipChanger) {
                // Render the tip changer only if the tip info has changed
                if (this.selectedTip != tipInfo) {
                    bindTipHint(selectedTip)
                    renderTipChanger(tipInfo)
                }
            } else {
                if (this.selectedTip != tipInfo) {
                    bindTipHint(selectedTip)
                }
                // Hide tip changer if not displayed
                binding.tipsContainer().visibility = View.GONE
            }
            if (saveSelectedTip) {
                this.selectedTip = tipInfo
            }
        } else {
            // Hide all tip views
            onCustomTipViewFocused(false)
            binding.tipHintContainer().visibility = View.GONE
            binding.tipsContainer().visibility = View.GONE
            // Removes any layout transition still attached from a custom tip focus change.
            binding.tipsContainer().layoutTransition = null
            selectedTip = null
        }
        if (editDisabled == true) {
            binding.tipValue().visibility = View.GONE
            binding.tipSection().gone(false)
        } else if (editDisabled == false) {
            binding.tipValue().visibility = View.VISIBLE
            binding.tipSection().gone(true)
        }
    }

    /**
     * The row is made visible before its width is checked, because a GONE view reports a measured
     * width of zero; the posted bind runs later on the UI thread, and bindTipViews stops early if
     * the width is still zero.
     */
    private fun renderTipChanger(tip: TipInfo) {
        binding.tipsContainer().visibility = View.VISIBLE
        if (binding.tipsContainer().measuredWidth == 0) {
            // The container has not been measured yet, bind the views once it has
            binding.tipsContainer().post { bindTipViews(tip) }
        } else {
            bindTipViews(tip)
        }
    }

    internal fun bindTipViews(tipInfo: TipInfo) {
        val selectedTip = tipInfo.selectedTip

        val container = binding.tipsContainer()

        val predefinedTipsSize = tipInfo.predefinedTips.size

        // Compute the width of each tip view from the available container width
        val desiredNumberOfTips = predefinedTipsSize + 2
        val containerSize = container.measuredWidth
        // Worked example: a 1000 px row with 20 px padding on each side and 3 predefined tips
        // gives (1000 - 40) / 5 = 192 px, which is then clamped to the min/max dimensions.
        val width = if (containerSize == 0) {
            ErrorReporter.e("containerSize == 0, this should not happen, measure pass should have happened")
            0
        } else {
            ((containerSize - (container.paddingLeft + container.paddingRight)) / desiredNumberOfTips)
                .coerceAtMost(maxTipWidth)
                .coerceAtLeast(minTipWidth)
        }

        // A zero width ends the bind with no views created or updated, so the row stays as it was.
        if (width == 0) {
            ErrorReporter.e("predefinedTipsSize was 0, should not happen because we use awaitOnPreDraw.")
            return
        }

        // An existing "none" tip view is taken from the first position
        val noneTipView = if (container.children.any { view -> view.tag == "NoneTipView" }) {
            // The no-tip view is expected at index 0; predefined views are only ever inserted at
            // childCount - 1, which keeps them after it.
            container.getChildAt(0) as CartV2PredefinedTipView
        } else {
            CartV2PredefinedTipView(
                context = container.context,
                styleResId = if (cartStyle) {
                    R.style.CartV2PredefinedTipStyle
                } else {
                    R.style.PaymentV2PredefinedTipStyle
                }
            ).also {
                container.addView(
                    it,
                    LinearLayout.LayoutParams(width, MATCH_PARENT, 1.2f)
                )
                it.binding.percentage.text = Text.ResText(R.string.no_tip).asResource(container.context)
                it.tag = "NoneTipView"
            }
        }

        // An existing custom tip view is taken from the last position
        val customTipView = if (container.children.any { view -> view.tag == "CustomTipView" }) {
            container.getChildAt(container.childCount - 1) as CustomTipView
        } else {
            CustomTipView(
                context = ContextThemeWrapper(container.context, if (cartStyle) {
                    R.style.CartV2CustomTipStyle
                } else {
                    R.style.PaymentV2CustomTipStyle
                })
            ).also {
                container.addView(
                    it,
                    LinearLayout.LayoutParams(width, MATCH_PARENT, 1.2f)
                )
                it.tag = "CustomTipView"
            }
        }

        // Middle views are reused only when the count matches exactly. For example, 3 old views
        // for 4 new tips gives childCount 5 against 6, so every middle view is removed and 4 new
        // ones are made. Reused views keep the layout params they were added with, so a new width
        // reaches only the new views.
        val predefinedTipViews = if (container.childCount == predefinedTipsSize + 2) {
            container.children.drop(1).take(predefinedTipsSize).map {
                it as CartV2PredefinedTipView
            }.toList()
        } else {
            // When only the no-tip and custom views are present, childCount - 2 is 0 and nothing
            // is removed.
            container.removeViews(1, container.childCount - 2)
            List(predefinedTipsSize) {
                val style = if (cartStyle) {
                    R.style.CartV2PredefinedTipStyle
                } else {
                    R.style.PaymentV2PredefinedTipStyle
                }
                CartV2PredefinedTipView(container.context, styleResId = style).also {
                    // Index childCount - 1 places each new view just before the custom view,
                    // keeping the tips in list order.
                    container.addView(
                        /* child = */ it,
                        /* index = */ container.childCount - 1,
                        /* params = */ LinearLayout.LayoutParams(width, MATCH_PARENT)
                    )
                }
            }
        }

        val predefinedTips = tipInfo.predefinedTips
        // Pairs tips and views by position; predefinedTipViews always has predefinedTipsSize
        // entries, so predefinedTips[index] stays in range.
        val predefinedTipsWithViews = predefinedTipViews.mapIndexed { index, predefinedTipView ->
            predefinedTips[index] to predefinedTipView
        }

        setTipViewChecked(noneTipView, selectedTip == null)
        // Listeners capture this bind's tipInfo and fire the callback only when the click differs
        // from its chosen tip; each rebind replaces them.
        noneTipView.setOnClickListener {
            customTipView.reset()
            if (tipInfo.selectedTip != null) {
                onTipSelected(null)
            }
        }

        for ((predefinedTip, predefinedTipView) in predefinedTipsWithViews) {
            predefinedTipView.binding.percentage.bindText(predefinedTip.toPercentText())
            // A predefined view is checked by matching percentage, not by full equality with the
            // selected tip.
            setTipViewChecked(
                predefinedTipView,
                selectedTip.let { tip ->
                    tip is Tip.Predefined && predefinedTip.percentage == tip.percentage
                }
            )
            predefinedTipView.setOnClickListener {
                customTipView.reset()
                if (tipInfo.selectedTip != predefinedTip) {
                    onTipSelected(predefinedTip)
                }
            }
        }

        // Reruns the whole bind with this tipInfo after the row is restored when the custom view
        // loses focus.
        val onFocusChanged = {
            renderTipChanger(tipInfo)
        }

        // State is read before startEditing, so the focus handler runs only on the click that
        // begins editing, not on clicks made while already editing.
        customTipView.onClick = {
            val wasAlreadyFocused = customTipView.state == CustomTipView.State.Focused
            customTipView.startEditing()
            if (!wasAlreadyFocused) {
                handleCustomTipFocusChanged(
                    view = customTipView,
                    container = container,
                    focused = true,
                    onFocusChanged = onFocusChanged,
                )
            }
        }
        customTipView.onFocusChanged = { focused ->
            handleCustomTipFocusChanged(
                view = customTipView,
                container = container,
                focused = focused,
                onFocusChanged = onFocusChanged,
            )
        }
        customTipView.onConfirmed = { money ->
            // The custom tip amount was confirmed
            if (money != null) {
                // Confirming zero clears the tip: with Custom(5) chosen, confirming 0 reports
                // null. Confirming the custom amount that is already chosen only resets the view
                // and sends no callback.
                val newTip = if (money.amount != 0L) Tip.Custom(money) else null
                if (selectedTip is Tip.Custom && selectedTip == newTip) {
                    // The user edited the custom tip back to the exact
                    // same custom tip, so it is the same as they were previously
                    customTipView.reset()
                } else {
                    onTipSelected(newTip)
                }
            } else {
                customTipView.reset()
            }
        }

        // Update/reset custom tip view
        val selectedCustomTip = tipInfo.customTip
        // The custom view is reset unless a custom tip exists whose amount equals the view's
        // initialAmount, and is then bound to the current amount and currency.
        if (selectedCustomTip != null) {
            if (selectedCustomTip.amount != customTipView.initialAmount) {
                customTipView.reset()
            }
        } else {
            customTipView.reset()
        }
        customTipView.bindAmount(selectedCustomTip?.amount, tipInfo.currency)
        customTipView.percent = selectedCustomTip.toPercentText()?.asString(container.context).orEmpty()
        // Checked only when the chosen tip is custom and its amount equals the TipInfo's custom
        // tip amount.
        setTipViewChecked(
            customTipView,
            selectedTip is Tip.Custom && selectedCustomTip?.amount == selectedTip.amount
        )
    }

    /**
     * Also makes the hint row visible. The change button reads selectedTip when clicked, so it
     * opens the changer for the saved TipInfo and does nothing if none is saved.
     */
    private fun bindTipHint(selectedTip: Tip?) {
        binding.tipHintContainer().visibility = View.VISIBLE
        binding.tipValue().setOptionalText(selectedTip.toTipName()?.asResource(context))
        binding.changeTipButton().setOnClickListener { this.selectedTip?.let { renderTipChanger(it) } }
    }

    /**
     * Shows only the [CustomTipView] in the [LinearLayout] while it is focused, hiding the
     * remaining tip views. Once the custom tip view loses focus, every view in the [LinearLayout]
     * is made visible again.
     *
     * @param view the [CustomTipView] associated with this controller.
     * @param container the [LinearLayout] component that holds every [CartV2PredefinedTipView]
     *     as well as [CustomTipView]
     * @param focused whether the view has gained or lost focus.
     * @param onFocusChanged callback invoked after the hidden tip views are shown again.
     */
    private fun handleCustomTipFocusChanged(
        view: CustomTipView,
        container: LinearLayout,
        focused: Boolean,
        onFocusChanged: () -> Unit,
    ) {
        val controller = this
        if (cartStyle) {
            with(binding.tipsContainer()) {
                // Only cart style animates; a transition that is already attached is reused until
                // its end listener removes it.
                if (layoutTransition == null) {
                    // Animate the visibility changes; the transition removes itself once it ends
                    layoutTransition = LayoutTransition().apply {
                        setAnimateParentHierarchy(false)
                        setDuration(200L)
                        addTransitionListener(
                            SimpleLayoutTransitionListener(
                                onTransitionEnd = { transition, transitionContainer, _, _ ->
                                    if (transitionContainer.layoutTransition == transition) {
                                        transitionContainer.layoutTransition = null
                                    }
                                },
                            )
                        )
                    }
                }
            }
        }
        if (focused) {
            val isAnyHidden = container.children.any { child -> child.visibility != View.VISIBLE }
            // If any child is already not visible, the row is treated as collapsed: focus is
            // reported, but nothing is hidden again.
            if (isAnyHidden) {
                controller.onCustomTipViewFocused(focused)
                return
            }
            // Siblings are hidden only when the view's state reads Focused at this moment.
            if (view.state == CustomTipView.State.Focused) {
                val index = container.indexOfChild(view)
                container.children.forEachIndexed { childIndex, child ->
                    if (childIndex != index) {
                        child.visibility = View.GONE
                    }
                }
            }
        } else {
            // Unfocusing restores the row only if some child is GONE; INVISIBLE children alone do
            // not trigger it, unlike the not-VISIBLE check on focus.
            val isAnyGone = container.children.any { child -> child.visibility == View.GONE }
            if (isAnyGone) {
                container.children.forEach { child ->
                    child.visibility = View.VISIBLE
                }
                view.clearFocus()
                onFocusChanged()
            }
        }
        // Each path reports the focus value exactly once, including the early return above.
        controller.onCustomTipViewFocused(focused)
    }

    private fun setTipViewChecked(view: MaterialCardView, checked: Boolean) = view.setCheckedState(checked)

    /** The custom tip of [tipInfo] chosen (the custom tip view's done action). */
    fun applyCustomTip(tipInfo: TipInfo) = onTipSelected(tipInfo.customTip)

    companion object
}
