package com.privovik.squireui.inputs

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.textfield.TextInputLayout
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText

/**
 * A form row whose field is a text box. Setting the value it already shows changes nothing, so a
 * row re-bound while its user types keeps the cursor.
 */
abstract class SquireTextFieldInput(context: Context, attrs: AttributeSet?) : SquireInput(context, attrs) {

    val input: EditText = AppCompatEditText(context).apply { isSaveEnabled = false }

    init {
        setField(input)
    }

    override fun getField(): View = input

    override fun showHint(hint: CharSequence?) {
        input.hint = hint
    }

    /** Shows [text] unless the box already holds it. */
    protected fun showText(text: String?) {
        if (input.text.toString() != text.orEmpty()) input.setText(text)
    }
}

/** A one-line text row; its input type comes from the row. */
class SquireTextInput(context: Context, attrs: AttributeSet?) : SquireTextFieldInput(context, attrs) {
    override fun getInputValue(): String = input.text.toString()
    override fun setInputValue(value: Any?) = showText(value as String?)
}

/** An e-mail row; it may show an icon at the field's end (Material's END_ICON_CUSTOM), e.g. a lock. */
class SquireEmailInput(context: Context, attrs: AttributeSet?) : SquireTextFieldInput(context, attrs) {
    init {
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
    }

    var endIconMode: Int = TextInputLayout.END_ICON_NONE
        set(value) {
            field = value
            showEndIcon()
        }

    var endIconDrawable: Drawable? = null
        set(value) {
            field = value
            showEndIcon()
        }

    private var endIconTint: ColorStateList? = null

    fun setEndIconTintList(tint: ColorStateList?) {
        endIconTint = tint
        showEndIcon()
    }

    private fun showEndIcon() {
        val icon = endIconDrawable?.takeIf { endIconMode == TextInputLayout.END_ICON_CUSTOM }?.mutate()
        icon?.let { DrawableCompat.setTintList(it, endIconTint) }
        input.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null)
    }

    override fun getInputValue(): String = input.text.toString()
    override fun setInputValue(value: Any?) = showText(value as String?)
}

/** A text row of several lines, at most [maxLines]. */
class SquireMultilineInput(context: Context, attrs: AttributeSet?) : SquireTextFieldInput(context, attrs) {

    /** The inner views, as the rows reach them. */
    class InnerBinding(val input: EditText)

    val innerBinding = InnerBinding(input)

    var maxLines: Int
        get() = input.maxLines
        set(value) {
            input.maxLines = value
        }

    init {
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        input.isSingleLine = false
        // The lines scroll inside the input, not the screen around it
        input.setOnTouchListener(com.privovik.common.presentation.fragments.flow.FlowTouchListener(1))
    }

    override fun getInputValue(): String = input.text.toString()
    override fun setInputValue(value: Any?) = showText(value as String?)

    companion object {
        const val INIT_MARKER = 0
    }
}
