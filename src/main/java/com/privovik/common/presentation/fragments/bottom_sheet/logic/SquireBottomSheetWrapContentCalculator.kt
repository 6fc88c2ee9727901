/*
 * Works out the wrap-content height of a bottom sheet root view during measuring, and reports tall
 * content that has no scrolling view. calculateWrapHeight gets a WrapContentHeightCalculator tree
 * through toCalculator and asks it for the content height. It then classifies the root by its
 * scrolling and input content and checks non-scrolling content in dp against limits before
 * capping. Both caches are process-wide maps keyed by weak view references, pruned on every
 * lookup.
 */
package com.privovik.common.presentation.fragments.bottom_sheet.logic

import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import androidx.constraintlayout.motion.widget.BottomSheetMotionLayout
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentContainerView
import com.privovik.common.presentation.fragments.bottom_sheet.views.BottomSheetFrameLayout
import com.privovik.common.presentation.fragments.bottom_sheet.views.BottomSheetLinearLayout
import com.privovik.common.presentation.fragments.bottom_sheet.views.BottomSheetRootView
import com.privovik.common.presentation.fragments.bottom_sheet.views.calculators.FrameLayoutCalculator
import com.privovik.common.presentation.fragments.bottom_sheet.views.calculators.LinearLayoutCalculator
import com.privovik.common.presentation.fragments.bottom_sheet.views.calculators.MotionLayoutCalculator
import com.privovik.common.presentation.fragments.bottom_sheet.views.calculators.RealViewCalculator
import com.privovik.common.presentation.fragments.bottom_sheet.views.calculators.SingleChildLayoutCalculator
import com.privovik.common.presentation.fragments.bottom_sheet.views.calculators.WrapContentHeightCalculator
import com.privovik.common.presentation.fragments.bottom_sheet.views.calculators.ZeroLayoutCalculator
import com.privovik.squireui.widgets.async.AsyncViewStub
import java.lang.ref.WeakReference
import kotlin.math.roundToInt
import logging.ErrorReporter

object SquireBottomSheetWrapContentCalculator {

    /**
     * Scrolling classification per root view, with at most one entry per live, attached view.
     */
    val scrollingInfoCache: MutableMap<WeakReference<View>, ScrollingInfo> =
        mutableMapOf()
    /**
     * Calculator per view, filled by toCalculator for each view it resolves to a non-null
     * calculator.
     */
    val calculatorCache: MutableMap<WeakReference<View>, WrapContentHeightCalculator> =
        mutableMapOf()

    /**
     * Returns 0 when there is no room or no child, and null when no height can be computed.
     * Otherwise it returns the content height capped at the spec size, whatever the spec mode.
     */
    fun calculateWrapHeight(
        behaviorName: String,
        rootView: BottomSheetRootView,
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
        isFirstMeasure: Boolean,
    ): Int? {
        val maxHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        if (maxHeight <= 0) return 0
        if (rootView.childCount == 0) return 0

        // toCalculator yields null only for an AsyncViewStub. That case is logged and the measure
        // yields null.
        val calculator = rootView.toCalculator()
        if (calculator == null) {
            ErrorReporter.logError("calculator was not created for the view: ${rootView::class.java}")
            return null
        }

        // A null height goes straight back to the caller, skipping the scrolling checks.
        val contentHeight = calculator.calculateHeight(widthMeasureSpec, isFirstMeasure)
        if (contentHeight == null) {
            return null
        }
        val result = contentHeight

        // A scrollable descendant takes priority over input fields. An EditText is looked for only
        // on the root and its direct children.
        val scrollingInfo: ScrollingInfo = scrollingInfoCache.findCached(rootView)
            ?: rootView.run {
                when {
                    hasScrollableContent() -> ScrollingInfo.HasScrollingContent

                    ((this as View) is EditText) || children.any {
                        it is EditText
                    } -> ScrollingInfo.HasNoScrollingContentAndHasInput

                    else -> ScrollingInfo.HasNoScrollingContentAndNoInput
                }
            }
                .also { info -> scrollingInfoCache.saveData(rootView, info) }

        // Content with a scrolling view skips the size checks and is only capped at maxHeight.
        val potentialHeight = when (scrollingInfo) {
            ScrollingInfo.HasScrollingContent -> result
            ScrollingInfo.HasNoScrollingContentAndHasInput,
            ScrollingInfo.HasNoScrollingContentAndNoInput -> {
                val maxPercentAllowed =
                    if (scrollingInfo == ScrollingInfo.HasNoScrollingContentAndHasInput) {
                        0.8f // 80% from height is allowed
                    } else {
                        0.65f // 65% from height is allowed
                    }
                val minDpAvailable = 480
                // Heights are compared in dp. At density 2, a maxHeight of 1600 px is 800 dp and a
                // result of 1100 px is 550 dp. Without input, 550 exceeds 0.65 × 800 = 520 and
                // gives the near-maxHeight message. With input, 550 stays under 640 but passes the
                // 480 dp floor and gives the minimum-height message.
                val resultToNoticeDp = (result / rootView.resources.displayMetrics.density).roundToInt()
                val maxHeightDp = (maxHeight / rootView.resources.displayMetrics.density).roundToInt()
                val messageToShow: String
                // Cases are checked in order, so only the first match sets the message. Content
                // within every limit returns at once, capped, with nothing logged.
                when {
                    (resultToNoticeDp > maxHeightDp) -> {
                        val diff = resultToNoticeDp - maxHeightDp
                        messageToShow =
                            "$behaviorName: height is bigger then maxHeight by $diff px. " +
                                "please add any scrollable view."
                    }

                    (resultToNoticeDp > maxHeightDp * maxPercentAllowed) -> {
                        messageToShow =
                            "$behaviorName: " +
                                "height ($resultToNoticeDp px) " +
                                "is near maxHeight ($maxHeightDp px). " +
                                "please add any scrollable view."
                    }

                    resultToNoticeDp > minDpAvailable -> {
                        messageToShow =
                            "$behaviorName: " +
                                "height ($resultToNoticeDp) " +
                                "is bigger then the minimum supported height. " +
                                "please add any scrollable view."
                    }

                    else -> return kotlin.math.min(result, maxHeight)
                }

                // The classification may come from the cache, so the live hierarchy is checked
                // again. If a scrollable view now exists, the cache switches to
                // HasScrollingContent and later measures skip these checks. Otherwise the oversize
                // content is reported.
                if (rootView.hasScrollableContent()) {
                    scrollingInfoCache.saveData(rootView, ScrollingInfo.HasScrollingContent)
                } else {
                    val exception = BottomSheetRequireScrollException(
                        behaviorName = behaviorName,
                        messageToShow = messageToShow,
                    )
                    ErrorReporter.logException(exception)
                }
                // The full height is kept even past a limit, and only the final cap trims it.
                result
            }
        }
        return kotlin.math.min(potentialHeight, maxHeight)
    }

    /**
     * Container calculators receive childCalculatorCreator, which resolves their children through
     * this same function.
     */
    fun View.toCalculator(): WrapContentHeightCalculator? {
        val child = this
        // Hidden children take no space.
        val childCalculatorCreator: (View) -> WrapContentHeightCalculator? = { child ->
            if (child.visibility == View.GONE) ZeroLayoutCalculator else child.toCalculator()
        }
        // A plain MotionLayout throws IllegalStateException from error(). Any unmatched view,
        // other ViewGroups included, is measured as one real view. Only non-null calculators are
        // cached, so an AsyncViewStub is examined again on each call.
        return calculatorCache.findCached(child)
            ?: when (val cal: WrapContentHeightCalculator? = when (child) {
                is AsyncViewStub -> null
                is FragmentContainerView -> FrameLayoutCalculator(child, childCalculatorCreator)
                is BottomSheetFrameLayout -> FrameLayoutCalculator(child, childCalculatorCreator)
                is BottomSheetLinearLayout -> LinearLayoutCalculator(child, childCalculatorCreator)
                is BottomSheetMotionLayout -> MotionLayoutCalculator(child)
                is MotionLayout -> error("only BottomSheetMotionLayout is supported in BS")
                is NestedScrollView -> SingleChildLayoutCalculator(child, childCalculatorCreator)
                is ScrollView -> SingleChildLayoutCalculator(child, childCalculatorCreator)
                else -> RealViewCalculator(child)
            }) {
                null -> null
                else -> cal
            }?.also { calculator ->
                calculatorCache.saveData(child, calculator)
            }
    }
}
