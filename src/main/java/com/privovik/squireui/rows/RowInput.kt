package com.privovik.squireui.rows

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DimenRes
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.R

/**
 * A labelled row: the label (`rowLabel`) at the start, the value at the end, a show-more icon after
 * the label and an optional end icon. Filled rows show their value in the primary text style.
 */
class RowInput @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val label = TextView(context)
    private val input = TextView(context)
    private val endIcon = ImageView(context)

    /** Shown after the label when the row can expand. */
    val showMore = ImageView(context).apply { setImageResource(android.R.drawable.arrow_down_float) }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(showMore, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(input, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(endIcon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        input.gravity = Gravity.END
        showMore.visibility = GONE
        endIcon.visibility = GONE
        context.obtainStyledAttributes(attrs, R.styleable.RowInput).apply {
            label.text = getString(R.styleable.RowInput_rowLabel)
            recycle()
        }
    }

    fun setLabel(text: String) {
        label.text = text
    }

    fun setInput(text: String) {
        input.text = text
    }

    fun setInput(text: Text) {
        input.text = text.resolve(context)
    }

    fun setTextSize(@DimenRes size: Int) {
        val px = resources.getDimension(size)
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, px)
        input.setTextSize(TypedValue.COMPLEX_UNIT_PX, px)
    }

    fun setFilled(filled: Boolean) {
        input.alpha = if (filled) 1f else 0.8f
    }

    fun setEndIcon(image: Image) {
        endIcon.setImageDrawable(image.resolve(context))
        endIcon.visibility = VISIBLE
    }
}
