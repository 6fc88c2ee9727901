/*
 * Draws equal-width text segments with a grey indicator behind the selected one. onLayout splits
 * the width among the segments and places the indicator on the selected one. A tap released inside
 * a segment goes through select, which stores the index, starts a 0 to 1 animator given to
 * AnimatorUpdateHandler and then tells onSelected.
 */
package com.privovik.squireui.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.ui.animation.AnimatorUpdateHandler

/**
 * Labels side by side; an indicator under the selected one slides to a newly chosen one
 * (AnimatorUpdateHandler kind 6).
 */
class SegmentedSwitcher @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    class Segment(val label: String) {
        val bounds = Rect()
    }

    var segments: List<Any> = emptyList()
        set(value) {
            field = value
            // Setting segments requests layout, since their bounds are only computed in onLayout.
            requestLayout()
        }
    var selectedIndex = 0
        private set
    var onSelected: ((Int) -> Unit)? = null
    val indicatorRect = Rect()

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 14 * resources.displayMetrics.scaledDensity }
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }

    /** The indicator's place under a segment: the segment's width, the view's height. */
    fun indicatorBounds(height: Int, bounds: Rect) = Rect(bounds.left, 0, bounds.right, height)

    fun select(index: Int) {
        // Reselecting the current segment neither animates nor calls onSelected.
        if (index == selectedIndex) return
        selectedIndex = index
        ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener(AnimatorUpdateHandler(this@SegmentedSwitcher, 6))
            start()
        }
        onSelected?.invoke(index)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Integer division: 301 px over 3 segments gives 100 px each and leaves the last pixel
        // unused; no segments gives width 0.
        val width = if (segments.isEmpty()) 0 else (right - left) / segments.size
        segments.forEachIndexed { i, segment -> (segment as Segment).bounds.set(i * width, 0, (i + 1) * width, bottom - top) }
        (segments.getOrNull(selectedIndex) as Segment?)?.let { indicatorRect.set(indicatorBounds(height, it.bounds)) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            segments.indexOfFirst { (it as Segment).bounds.contains(event.x.toInt(), event.y.toInt()) }.takeIf { it >= 0 }?.let(::select)
        }
        // Always consumes the event, which keeps the gesture coming so that the ACTION_UP used for
        // selection arrives.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(indicatorRect, indicatorPaint)
        segments.forEach {
            val segment = it as Segment
            // Labels are drawn over the indicator; x centres the measured text, and adding a third
            // of the text size to the centre y roughly centres the glyphs on the baseline.
            canvas.drawText(segment.label, segment.bounds.exactCenterX() - textPaint.measureText(segment.label) / 2, segment.bounds.exactCenterY() + textPaint.textSize / 3, textPaint)
        }
    }
}
