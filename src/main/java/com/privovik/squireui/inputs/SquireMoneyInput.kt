package com.privovik.squireui.inputs

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import com.privovik.common.Money
import com.privovik.common.parseMoney
import java.math.BigDecimal
import java.util.Currency

/**
 * An amount row in [currency]. The value is the typed amount in the currency's minor units, or
 * null while the text is no number.
 */
class SquireMoneyInput(context: Context, attrs: AttributeSet?) : SquireTextFieldInput(context, attrs) {

    var currency: Currency = Currency.getInstance("USD")

    init {
        input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    }

    override fun getInputValue(): Money? = input.text.toString().parseMoney(currency)

    override fun setInputValue(value: Any?) {
        val money = value as Money?
        if (money == null || money != getInputValue()) {
            showText(money?.let { BigDecimal.valueOf(it.amount, it.currency.defaultFractionDigits).toPlainString() })
        }
    }
}
