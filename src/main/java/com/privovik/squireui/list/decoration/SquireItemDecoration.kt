/*
 * Looks up the adapter item behind each child view and reads its decorations from HasDecorations
 * or HasDecoration. getItemOffsets turns the four gap types into extra space on their side,
 * resolving the dimension resources on each call. onDraw paints rounded shapes and bottom dividers
 * over the child bounds before the children draw. Each pass ignores the other decoration types.
 */
package com.privovik.squireui.list.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.privovik.squireui.list.decoration.divider.BottomDivider
import com.privovik.squireui.list.decoration.gap.BottomGap
import com.privovik.squireui.list.decoration.gap.LeftGap
import com.privovik.squireui.list.decoration.gap.RightGap
import com.privovik.squireui.list.decoration.gap.TopGap
import com.privovik.squireui.list.decoration.shape.RoundedShape

/** Applies the rows' own decorations: gaps around them, bottom dividers and rounded backgrounds. */
class SquireItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * One shared paint: colour and style are set before every draw, so no earlier setting carries
     * over.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private fun decorationsOf(parent: RecyclerView, view: View): List<Decoration> {
        // A view being removed can report NO_POSITION (-1); getOrNull then yields null and the
        // view gets no decorations.
        val position = parent.getChildAdapterPosition(view)
        // Items are read only from an AsyncListDifferDelegationAdapter; any other adapter means no
        // decorations.
        val item = (parent.adapter as? AsyncListDifferDelegationAdapter<*>)?.items?.getOrNull(position)
        // HasDecorations is checked first, so an item that implements both uses its list.
        return when (item) {
            is HasDecorations -> item.decorations
            is HasDecoration -> item.items
            else -> emptyList()
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val res = parent.resources
        decorationsOf(parent, view).forEach {
            // Gaps add up: a row with TopGap.S and TopGap.L gets both sizes on top.
            when (it) {
                is TopGap -> outRect.top += res.getDimensionPixelSize(it.size)
                is BottomGap -> outRect.bottom += res.getDimensionPixelSize(it.size)
                is LeftGap -> outRect.left += res.getDimensionPixelSize(it.size)
                is RightGap -> outRect.right += res.getDimensionPixelSize(it.size)
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val view = parent.getChildAt(i)
            decorationsOf(parent, view).forEach {
                when (it) {
                    is RoundedShape.All -> {
                        val radius = parent.resources.getDimension(it.cornersRadiusRes)
                        paint.color = it.color.resolve(parent.context)
                        paint.style = if (it.style == RoundedShape.Style.FILL) Paint.Style.FILL else Paint.Style.STROKE
                        // The shape covers the view's own bounds, not the gap space around it.
                        canvas.drawRoundRect(RectF(view.left.toFloat(), view.top.toFloat(), view.right.toFloat(), view.bottom.toFloat()), radius, radius, paint)
                    }
                    is BottomDivider -> {
                        paint.color = it.color.resolve(parent.context)
                        paint.style = Paint.Style.FILL
                        val thickness = parent.resources.getDimension(it.thickness)
                        // The divider lies inside the view, e.g. a 2 px divider under a view whose
                        // bottom is at 300 spans 298 to 300.
                        canvas.drawRect(view.left.toFloat(), view.bottom - thickness, view.right.toFloat(), view.bottom.toFloat(), paint)
                    }
                    else -> Unit
                }
            }
        }
    }
}
