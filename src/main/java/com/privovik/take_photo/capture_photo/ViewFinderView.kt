/*
 * Covers the whole view with translucent black, about 60% opaque, leaving a clear circle at its
 * centre whose diameter is the view's shorter side.
 */
package com.privovik.take_photo.capture_photo

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/** Dims all but the centred circle the avatar keeps. */
class ViewFinderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val dim = Paint().apply { color = Color.argb(0x99, 0, 0, 0) }
    /**
     * With even-odd filling, the circle inside the rectangle is left unpainted, which makes the
     * hole.
     */
    private val path = Path().apply { fillType = Path.FillType.EVEN_ODD }

    override fun onDraw(canvas: Canvas) {
        // Rebuilt on every draw so the shapes follow the current size instead of piling up.
        path.reset()
        path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        // For example, in a 1080×1920 view the circle is centred at (540, 960) with radius 540.
        path.addCircle(width / 2f, height / 2f, minOf(width, height) / 2f, Path.Direction.CW)
        canvas.drawPath(path, dim)
    }
}
