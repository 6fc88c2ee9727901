package com.privovik.common.utils

import java.math.BigDecimal
import java.text.NumberFormat

object MoneyUtils {

    /** A new currency formatter for the device's locale each time ("$12.50"). */
    val moneyFormatter: NumberFormat get() = NumberFormat.getCurrencyInstance()

    /** The same, for callers that ask for the minor digits to be written ("$12.00"). */
    val moneyFormatterWithDigits: NumberFormat get() = moneyFormatter

    /** [cents], in minor units of [format]'s currency, as [format] writes them. */
    fun format(cents: Long, format: NumberFormat): String =
        format.format(BigDecimal.valueOf(cents, format.currency?.defaultFractionDigits?.coerceAtLeast(0) ?: 2))
}
