/*
 * Three label rows that keep a typed value and show it as text through the base row's showValue.
 * The string row shows its value as is, and the Text row resolves its value against the context
 * when set. The date row formats with a pattern read from a string resource and shows the stored
 * value again whenever the pattern changes.
 */
package com.privovik.squireui.inputs

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import com.privovik.resources.Text
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor

/** A label row showing a plain string. */
class SquireStringLabelInput(context: Context, attrs: AttributeSet?) : SquireLabelInput(context, attrs) {
    private var value: String? = null
    override fun getInputValue(): String? = value
    override fun setInputValue(value: Any?) {
        // The cast accepts null but throws ClassCastException for a non-String value.
        this.value = value as String?
        showValue(value)
    }
}

/** A label row showing a [Text]. */
class SquireTextLabelInput(context: Context, attrs: AttributeSet?) : SquireLabelInput(context, attrs) {
    private var value: Text? = null
    override fun getInputValue(): Text? = value
    override fun setInputValue(value: Any?) {
        this.value = value as Text?
        showValue(value?.resolve(context))
    }
}

/** A label row showing a date or time, formatted with the pattern string resource. */
class SquireDateLabelInput(context: Context, attrs: AttributeSet?) : SquireLabelInput(context, attrs) {
    private var value: TemporalAccessor? = null
    @StringRes
    private var patternRes: Int = 0

    fun setPatternRes(@StringRes patternRes: Int) {
        this.patternRes = patternRes
        // A value stored while patternRes was still 0 showed as null. Running the setter again
        // shows it formatted with the new pattern.
        setInputValue(value)
    }

    override fun getInputValue(): TemporalAccessor? = value
    override fun setInputValue(value: Any?) {
        this.value = value as TemporalAccessor?
        showValue(if (value == null || patternRes == 0) null else DateTimeFormatter.ofPattern(context.getString(patternRes)).format(value))
    }
}
