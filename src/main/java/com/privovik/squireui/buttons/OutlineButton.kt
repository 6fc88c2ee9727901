package com.privovik.squireui.buttons

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/**
 * An outlined, checkable button with three states: Idle takes taps, Processing shows it is busy
 * and takes none, Disabled is greyed out.
 */
class OutlineButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialButtonOutlinedStyle,
) : MaterialButton(context, attrs, defStyleAttr) {

    enum class State { Idle, Processing, Disabled }

    var state: State = State.Idle
        set(value) {
            field = value
            isEnabled = value != State.Disabled
            isClickable = value == State.Idle
            alpha = if (value == State.Processing) 0.5f else 1f
        }

    init {
        isCheckable = true
    }
}
