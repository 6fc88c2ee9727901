package com.privovik.squireui.inputs

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import com.privovik.common.Money
import java.math.BigDecimal
import java.util.Currency

/**
 * An amount row in [currency]. The value is the typed amount in the currency's minor units, or
 * null while the text is not an amount (e.g. "12.345" in dollars, "-1", "1.2.3").
 */
class SquireMoneyInput(context: Context, attrs: AttributeSet?) : SquireTextFieldInput(context, attrs) {

    var currency: Currency = Currency.getInstance("USD")
        set(value) {
            field = value
            input.hint = input.hint ?: value.symbol
        }

    init {
        input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    }

    override fun getInputValue(): Money? = parse(input.text.toString(), currency)

    override fun setInputValue(value: Any?) {
        val money = value as Money?
        if (money == null || money != getInputValue()) {
            showText(money?.let { BigDecimal.valueOf(it.amount, currency.defaultFractionDigits).toPlainString() })
        }
    }

    companion object {
        /** [text] as an amount of [currency] in minor units, or null unless it is one. */
        fun parse(text: String, currency: Currency): Money? {
            val amount = text.trim().toBigDecimalOrNull() ?: return null
            if (amount.signum() < 0 || amount.scale() > currency.defaultFractionDigits.coerceAtLeast(0)) return null
            return Money(currency, amount.movePointRight(currency.defaultFractionDigits.coerceAtLeast(0)).longValueExact())
        }
    }
}
