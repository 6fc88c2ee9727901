/*
 * An e-mail text row that moves the base row's input into a horizontal layout beside a hidden
 * accept button. The init block sets the e-mail input type, detaches input, and hands the new
 * layout to setField. Callers then toggle the button, enable the field and listen for text
 * changes.
 */
package com.privovik.squireui.inputs

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.privovik.squireui.utils.SimpleTextWatcher

/** An e-mail row with an accept button at its end (the sign-in's "send me a code"). */
class SquireAcceptInput(context: Context, attrs: AttributeSet?) : SquireTextFieldInput(context, attrs) {

    val editText: EditText get() = input

    val acceptButton = ImageView(context).apply {
        setImageResource(android.R.drawable.ic_media_play)
        visibility = View.GONE
    }

    val text: String get() = input.text.toString()

    init {
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        // input is detached first because Android refuses to add a view that still has a parent.
        removeView(input)
        setField(LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            // A width of 0 with weight 1 gives the field all the width the button does not take.
            addView(input, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(acceptButton)
        })
    }

    fun setShowAcceptButton(show: Boolean) {
        acceptButton.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setInputEnabled(enabled: Boolean) {
        input.isEnabled = enabled
    }

    fun addOnTextChangedListener(listener: (String) -> Unit) {
        input.addTextChangedListener(object : SimpleTextWatcher {
            // A null Editable reaches the listener as an empty string.
            override fun afterTextChanged(s: Editable?) = listener(s?.toString().orEmpty())
        })
    }

    override fun getInputValue(): String = text
    override fun setInputValue(value: Any?) = showText(value as String?)
}
