package com.privovik.squireui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.privovik.squireui.R
import com.privovik.squireui.utils.resolveThemeColor

/**
 * A calendar day's square. Its custom background paints the range band behind the day: the left
 * half (a range end), the right half (a range start) or the full width (a day inside the range).
 */
class DayCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    enum class Background { NONE, LEFT, RIGHT, FULL }

    var customBackground: Background = Background.NONE
        private set

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.resolveThemeColor(R.attr.squireGreyBackground)
    }

    fun setCustomBackground(background: Background) {
        customBackground = background
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        when (customBackground) {
            Background.LEFT -> canvas.drawRect(0f, 0f, w / 2, height.toFloat(), paint)
            Background.RIGHT -> canvas.drawRect(w / 2, 0f, w, height.toFloat(), paint)
            Background.FULL -> canvas.drawRect(0f, 0f, w, height.toFloat(), paint)
            Background.NONE -> Unit
        }
        super.onDraw(canvas)
    }
}
