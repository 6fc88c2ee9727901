package com.privovik.squire.utils

import com.privovik.common.Money
import com.privovik.common.utils.DateUtils
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.data.features.services.Service
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import java.time.Duration

/** The service's name, with its duration after it ("Haircut · 30 min") when [withDuration]. */
fun Service?.nameText(withDuration: Boolean = false): Text? = this?.let {
    if (withDuration) Text.ResText(R.string.cart_service_with_duration, listOf(name, DateUtils.formatDuration(duration))) else Text.PlainText(name)
}

fun Service.priceText(): Text = Text.PlainText(cost.format())

/** What [services] cost together with [extra] minor units on top (a tip), e.g. "$48.00"; null without services. */
fun priceText(extra: Long, services: List<Service>): Text? =
    services.firstOrNull()?.let { first -> Text.PlainText(Money(first.cost.currency, services.sumOf { it.cost.amount } + extra).format()) }

/** How long [this] services take together ("1 h 30 min"). */
fun List<Service>.durationText(): Text? =
    takeIf { it.isNotEmpty() }?.let { DateUtils.formatDuration(it.fold(Duration.ZERO) { sum, service -> sum + service.duration }) }

/** What the booking costs: the backend cart's total once it is made (taxes, fees, tips), else the services and tip chosen. */
fun BookingInfo.totalPriceText(): Text? = cartInfo?.priceInformation?.total?.let { Text.PlainText(it.format()) }
    ?: orderSelection.apptOrderSelection?.let { priceText(it.tipInfo?.selectedTip?.amount?.amount ?: 0L, it.services.orEmpty()) }
