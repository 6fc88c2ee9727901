/*
 * Sizes a Compose layout node by measuring the held Android view group with View.measure. The
 * width and height specs come from the Compose constraints and the view's layout params. The
 * intrinsic queries fix one axis from the given size and leave the other as makeMeasureSpec(0, 0),
 * which is an unspecified spec of size 0. Every method needs the view's layout params to be set,
 * since !! throws NullPointerException otherwise.
 */
package app.compose.interop

import android.view.View
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.viewinterop.AndroidViewHolder

/**
 * Measure policy that measures the held Android view against the given constraints.
 */
class ViewMeasurePolicy(
    val layoutNode: LayoutNode,
    val v: AndroidViewHolder,
) : MeasurePolicy {

    override fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurables: List<IntrinsicMeasurable>,
        w: Int,
    ): Int {
        val parent = v
        val layoutParams = v.getLayoutParams()!!
        parent.measure(
            AndroidViewHolder.a(parent, 0, w, layoutParams.width),
            View.MeasureSpec.makeMeasureSpec(0, 0),
        )
        // The height is read only after the measure call, so it reflects the width just supplied.
        return v.getMeasuredHeight()
    }

    override fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>,
        h: Int,
    ): Int {
        // The width is left unspecified, so the view reports the width it wants for the given
        // height.
        val makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0)
        val parent = v
        val layoutParams = v.getLayoutParams()!!
        parent.measure(makeMeasureSpec, AndroidViewHolder.a(parent, 0, h, layoutParams.height))
        return v.getMeasuredWidth()
    }

    override fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>,
        h: Int,
    ): Int {
        val makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0)
        val parent = v
        val layoutParams = v.getLayoutParams()!!
        parent.measure(makeMeasureSpec, AndroidViewHolder.a(parent, 0, h, layoutParams.height))
        return v.getMeasuredWidth()
    }

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurables: List<IntrinsicMeasurable>,
        w: Int,
    ): Int {
        val parent = v
        val layoutParams = v.getLayoutParams()!!
        parent.measure(
            AndroidViewHolder.a(parent, 0, w, layoutParams.width),
            View.MeasureSpec.makeMeasureSpec(0, 0),
        )
        return v.getMeasuredHeight()
    }

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        val parent = v
        // Without children, the view is not measured at all.
        if (parent.childCount != 0) {
            // A zero minimum is skipped, which leaves the first child's own minimum width
            // unchanged; the same holds for the height below.
            if (constraints.minWidth != 0) {
                v.getChildAt(0).setMinimumWidth(constraints.minWidth)
            }
            if (constraints.minHeight != 0) {
                v.getChildAt(0).setMinimumHeight(constraints.minHeight)
            }
            // Both specs combine the constraint range with the layout param size, so the view's
            // measured size, not the constraints, becomes the node's size.
            val widthSpec = AndroidViewHolder.a(v, constraints.minWidth, constraints.maxWidth, v.getLayoutParams()!!.width)
            val heightSpec = AndroidViewHolder.a(v, constraints.minHeight, constraints.maxHeight, v.getLayoutParams()!!.height)
            v.measure(widthSpec, heightSpec)
            val measuredWidth = v.getMeasuredWidth()
            val measuredHeight = v.getMeasuredHeight()
            return layout(measuredWidth, measuredHeight, emptyMap(), LayoutPlacer(parent, layoutNode, 1))
        }
        // An empty holder takes the smallest allowed size and places nothing; constraints with
        // minWidth 0 and minHeight 0 give a zero-sized node.
        return layout(constraints.minWidth, constraints.minHeight, emptyMap(), LayoutNoOpCallback.LAYOUT_IGNORER)
    }
}
