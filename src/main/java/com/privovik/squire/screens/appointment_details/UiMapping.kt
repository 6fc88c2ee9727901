/*
 * Turns money amounts into display text using the shared formatter with digits.
 */
package com.privovik.squire.screens.appointment_details

import com.privovik.common.Money
import com.privovik.common.utils.MoneyUtils
import com.privovik.resources.Color
import com.privovik.resources.R
import com.privovik.resources.Text
import com.privovik.resources.toText
import java.util.Currency
import kotlin.math.abs

/**
 * The sign is dropped with abs before formatting, so amounts of -1500 and 1500 give the same text.
 * The formatted value is the only argument to the string resource, shown in a themed semantic
 * color.
 */
fun Money.toColoredText(): Text.ColoredText =
    Text.ColoredText(
        color = Color.ThemeColor(R.attr.colorSemanticSks400),
        text = Text.ResText(
            2131951820,
            listOf(copy(amount = abs(amount)).format(MoneyUtils.moneyFormatterWithDigits).toText())
        )
    )

/**
 * Wraps the raw currency and amount in Money and formats it with the same digit formatter, without
 * color or sign handling.
 */
fun toPlainMoneyText(shopCurrency: Currency, amount: Long): Text.PlainText =
    Text.PlainText(Money(shopCurrency, amount).format(MoneyUtils.moneyFormatterWithDigits))
