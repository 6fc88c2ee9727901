package com.privovik.common

import com.privovik.common.utils.MoneyUtils
import java.io.Serializable
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency

/**
 * An amount in the minor units of [currency] (cents for USD).
 */
data class Money(val currency: Currency, val amount: Long) : Serializable {

    /** The amount written by [formatter] in this money's currency, e.g. "$12.50". */
    fun format(formatter: NumberFormat = MoneyUtils.moneyFormatter): String =
        MoneyUtils.format(amount, formatter.apply { currency = this@Money.currency })

    fun isNonZero(): Boolean = isNotZero()

    operator fun plus(other: Money) = copy(amount = amount + other.amount)

    operator fun minus(other: Money) = copy(amount = amount - other.amount)

    fun isNotZero() = amount != 0L

    fun isPositive() = amount > 0L

    companion object {
        fun format(money: Money): String = money.format()
    }
}

/** Reads a typed amount ("12.5", "$12.50", "1,200") as money in [currency]; null when it is no number. */
fun String.parseMoney(currency: Currency): Money? =
    filter { it.isDigit() || it == '.' }.toBigDecimalOrNull()?.let { major ->
        Money(currency, major.movePointRight(currency.defaultFractionDigits.coerceAtLeast(0)).setScale(0, BigDecimal.ROUND_HALF_UP).longValueExact())
    }
