package com.privovik.squireui.inputs

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import com.privovik.squireui.utils.SimpleTextWatcher

/**
 * A field for a verification code of [CodeInput.itemCount] digits. Once all are typed the
 * completion listener gets the code; [state] shows the check (processing, invalid, valid, resent):
 * the field takes no input while the code is processed or once it is valid.
 */
class VerificationCodeTextfield @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    enum class State { Idle, Processing, Invalid, Valid, Resent }

    /** The text box of the code, [itemCount] characters long. */
    class CodeInput(context: Context) : AppCompatEditText(context) {
        var itemCount: Int = 6
            set(value) {
                field = value
                filters = arrayOf(InputFilter.LengthFilter(value))
            }

        init {
            itemCount = 6
        }
    }

    val input = CodeInput(context)

    private var completionListener: ((String) -> Unit)? = null

    var state: State = State.Idle
        set(value) {
            field = value
            input.isEnabled = value != State.Processing && value != State.Valid
            input.isActivated = value == State.Invalid
        }

    init {
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        input.addTextChangedListener(object : SimpleTextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length == input.itemCount) completionListener?.invoke(s.toString())
            }
        })
    }

    fun setCompletionListener(listener: (String) -> Unit) {
        completionListener = listener
    }

    fun setInputType(type: Int) {
        input.inputType = type
    }
}
