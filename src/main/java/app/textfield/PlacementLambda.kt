/*
 * Places a text field's pieces in a layout scope: optional start and end pieces at the two edges,
 * an optional label whose y slides with a progress value, then the content and an optional second
 * piece. kind 0 reads its settings from a HorizontalHelper and any other kind from an h2_2. Both
 * branches run the same steps. Whether the label is present decides how the content's y is found.
 */
package app.textfield

import f1.Q_2
import f1.U_2
import f1.f0_2
import f1.g0_2
import kotlin.math.roundToInt
import n0.d0_2
import ui.scaffold.c2_2
import ui.scaffold.h2_2

class PlacementLambda(
    val mainPlaceable: g0_2?,
    val contentWidth: Int,
    val startPadding: Int,
    val totalWidth: Int,
    val layoutDirection: Int,
    val firstPlaceable: g0_2,
    val secondPlaceable: g0_2?,
    val startPlaceable: g0_2?,
    val endPlaceable: g0_2?,
    val measureHelper: Q_2,
    val topPadding: Int,
    val bottomPadding: Int,
    val densityScope: U_2,
    val kind: Int
) : kotlin.jvm.internal.Lambda<Unit>(1), Function1<f0_2, Unit> {

    override fun invoke(measureScope: f0_2) {
        // Read once, density converts TextFieldPaddings.labelTop, c2_2.b and the padding b value
        // into whole pixels with roundToInt.
        val density = densityScope.density

        if (kind == 0) {
            val spaceMeasureScope = measureHelper as HorizontalHelper
            if (mainPlaceable != null) {
                // The label's end y is contentWidth minus startPadding, floored at 0. For example,
                // contentWidth 10 and startPadding 16 give -6, which is clamped to 0.
                var labelEndY = contentWidth - startPadding
                if (labelEndY < 0) {
                    labelEndY = 0
                }
                val isHorizontal = spaceMeasureScope.isHorizontal
                // The content and the second placeable both use this sum as their y.
                val heightAndWeight = topPadding + bottomPadding

                /** Place start and end placeables */
                if (startPlaceable != null) {
                    f0_2.f(measureScope, startPlaceable, 0, N0.a_2.j.a(startPlaceable.Y, layoutDirection))
                }
                if (endPlaceable != null) {
                    // The end placeable is right-aligned: totalWidth 300 and X 24 put its x at
                    // 276.
                    f0_2.f(measureScope, endPlaceable, totalWidth - endPlaceable.X, N0.a_2.j.a(endPlaceable.Y, layoutDirection))
                }

                /** Place label on top or Center */
                val labelYBase = if (isHorizontal) N0.a_2.j.a(mainPlaceable.Y, layoutDirection) else (TextFieldPaddings.labelTop * density).roundToInt()
                // Interpolates from labelYBase toward labelEndY: progress 0 keeps the base and
                // progress 1 reaches the end. Base 40, end 8 and progress 0.5 give 40 - 16 = 24.
                val animatedLabelY = labelYBase - ((labelYBase - labelEndY) * spaceMeasureScope.labelProgress).roundToInt()
                // The label, content and second placeable share one x, taken from calculateWidth
                // of the possibly null start placeable.
                f0_2.f(measureScope, mainPlaceable, TextFieldDefaults.calculateWidth(startPlaceable), animatedLabelY)

                /** Place content */
                f0_2.f(measureScope, firstPlaceable, TextFieldDefaults.calculateWidth(startPlaceable), heightAndWeight)

                /** Place the optional second placeable */
                if (secondPlaceable != null) {
                    f0_2.f(measureScope, secondPlaceable, TextFieldDefaults.calculateWidth(startPlaceable), heightAndWeight)
                }
            } else {
                val isHorizontal = spaceMeasureScope.isHorizontal
                // With no label, the fallback top is the b value of paddingValues times density,
                // rounded. It is a var because the second placeable may replace it.
                var contentTop = ((spaceMeasureScope.paddingValues as d0_2).b * density).roundToInt()

                if (startPlaceable != null) {
                    f0_2.f(measureScope, startPlaceable, 0, N0.a_2.j.a(startPlaceable.Y, layoutDirection))
                }
                if (endPlaceable != null) {
                    f0_2.f(measureScope, endPlaceable, totalWidth - endPlaceable.X, N0.a_2.j.a(endPlaceable.Y, layoutDirection))
                }

                // When isHorizontal is true, y comes from N0.a_2.j.a on the placeable's Y and
                // layoutDirection; otherwise the padding-based top is used.
                val contentY = if (isHorizontal) N0.a_2.j.a(firstPlaceable.Y, layoutDirection) else contentTop
                f0_2.f(measureScope, firstPlaceable, TextFieldDefaults.calculateWidth(startPlaceable), contentY)
                if (secondPlaceable != null) {
                    if (isHorizontal) {
                        // Only the horizontal case replaces contentTop, so otherwise the second
                        // placeable shares the content's top.
                        contentTop = N0.a_2.j.a(secondPlaceable.Y, layoutDirection)
                    }
                    f0_2.f(measureScope, secondPlaceable, TextFieldDefaults.calculateWidth(startPlaceable), contentTop)
                }
            }
        } else {
            // Other kinds
            val spaceMeasureScope = measureHelper as h2_2
            // Mirrors the kind 0 branch, with h2_2.a as isHorizontal, h2_2.b as the progress,
            // c2_2.b as the label top and c2_2.e supplying the x offset.
            if (mainPlaceable != null) {
                var labelEndY = contentWidth - startPadding
                if (labelEndY < 0) {
                    labelEndY = 0
                }
                val isHorizontal = spaceMeasureScope.a
                val heightAndWeight = topPadding + bottomPadding

                if (startPlaceable != null) {
                    f0_2.f(measureScope, startPlaceable, 0, N0.a_2.j.a(startPlaceable.Y, layoutDirection))
                }
                if (endPlaceable != null) {
                    f0_2.f(measureScope, endPlaceable, totalWidth - endPlaceable.X, N0.a_2.j.a(endPlaceable.Y, layoutDirection))
                }

                val labelYBase = if (isHorizontal) N0.a_2.j.a(mainPlaceable.Y, layoutDirection) else (c2_2.b * density).roundToInt()
                val animatedLabelY = labelYBase - ((labelYBase - labelEndY) * spaceMeasureScope.b).roundToInt()
                f0_2.f(measureScope, mainPlaceable, c2_2.e(startPlaceable), animatedLabelY)
                f0_2.f(measureScope, firstPlaceable, c2_2.e(startPlaceable), heightAndWeight)
                if (secondPlaceable != null) {
                    f0_2.f(measureScope, secondPlaceable, c2_2.e(startPlaceable), heightAndWeight)
                }
            } else {
                val isHorizontal = spaceMeasureScope.a
                // The padding top here comes from the c field cast to d0_2, in the same role as
                // paddingValues in kind 0.
                var contentTop = ((spaceMeasureScope.c as d0_2).b * density).roundToInt()

                if (startPlaceable != null) {
                    f0_2.f(measureScope, startPlaceable, 0, N0.a_2.j.a(startPlaceable.Y, layoutDirection))
                }
                if (endPlaceable != null) {
                    f0_2.f(measureScope, endPlaceable, totalWidth - endPlaceable.X, N0.a_2.j.a(endPlaceable.Y, layoutDirection))
                }

                val contentY = if (isHorizontal) N0.a_2.j.a(firstPlaceable.Y, layoutDirection) else contentTop
                f0_2.f(measureScope, firstPlaceable, c2_2.e(startPlaceable), contentY)
                if (secondPlaceable != null) {
                    if (isHorizontal) {
                        // As in kind 0, only the horizontal case gives the second placeable its
                        // own y.
                        contentTop = N0.a_2.j.a(secondPlaceable.Y, layoutDirection)
                    }
                    f0_2.f(measureScope, secondPlaceable, c2_2.e(startPlaceable), contentTop)
                }
            }
        }
    }
}
