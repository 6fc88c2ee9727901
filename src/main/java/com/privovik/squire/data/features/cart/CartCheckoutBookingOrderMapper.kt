/*
 * Converts a cart checkout response into a booked order. It first sums gift card payments,
 * membership discount adjustments, tips and refunds across the whole cart. It then builds
 * cart-level costs from the breakdown, and for each item that has an appointment it builds a
 * booked item with its services, costs and tip state. Payments, cancellation, promotion and
 * tipping flags, and each barber's preset tips are copied across. Every amount is wrapped as Money
 * in the response's single currency.
 */
package com.privovik.squire.data.features.cart

import reporting.ErrorReporter
import com.privovik.common.Money
import com.privovik.common.data.payment.cards.toBrand
import com.privovik.squire.data.features.appointments.BookingOrder
import com.privovik.squire.data.features.cart.api.CartCheckoutResponse
import com.privovik.squire.data.features.cart.api.CartResponse
import com.privovik.squire.data.features.shops.toShop
import com.privovik.squire.data.features.tips.Tip
import com.privovik.squire.screens.booking_flow_v3.booking.data.TipInfo
import kotlin.math.absoluteValue

/**
 * Items without an appointment are reported and left out of the items list, but the cart-level
 * sums here still include them.
 */
fun CartCheckoutResponse.toBookingOrder(): BookingOrder.Booked {
    // Read once so that every Money built below uses this same currency.
    val currency = currency
    // The gift card amounts are summed first and the absolute value is taken after. For example,
    // -500 and -300 give 800, and mixed signs such as -500 and 200 give 300.
    val giftCardAmount = payments.filter { it.type == CartResponse.Payment.Type.GIFT_CARD }.sumOf { it.amount }.absoluteValue
    // Uses the same sum-then-absolute approach as the gift card total, but over every membership
    // discount adjustment in the cart, whichever item it belongs to.
    val membershipDiscountAmount = adjustments.filter { it.type == CartResponse.Adjustment.Type.MEMBERSHIP_DISCOUNT }.sumOf { it.amount }.absoluteValue
    // No absolute value is taken here, so tip amounts keep their sign.
    val tipsAmount = tips.sumOf { it.amount }
    // Sums all refund amounts for the cart-level refund cost.
    val refunds = refunds.sumOf { it.amount }
    return BookingOrder.Booked(
        id = id,
        shopId = shopId,
        shop = shop.toShop(),
        costs = this.breakdown.run {
            // Inside run, bare names resolve against the breakdown first. That is why the tax
            // total is read through this@toBookingOrder, so it explicitly comes from the response
            // itself.
            BookingOrder.Costs(
                total = BookingOrder.Costs.Total(
                    totalChargeAmount = Money(currency, totalChargeAmount),
                    totalChargeAmountWithoutGiftCard = Money(currency, this.totalChargeAmount - giftCardAmount),
                ),
                tips = BookingOrder.Costs.Tips(
                    amount = Money(currency, tipsAmount),
                ),
                promos = BookingOrder.Costs.Promos(
                    total = Money(currency, promoAmount),
                ),
                discounts = BookingOrder.Costs.Discounts(
                    total = Money(currency, discountAmount),
                    BookingOrder.Costs.Discounts.Breakdown(
                        membershipDiscount = Money(currency, membershipDiscountAmount),
                        unknownDiscount = Money(currency, discountAmount - membershipDiscountAmount),
                    ),
                ),
                giftCard = BookingOrder.Costs.GiftCard(
                    amount = Money(currency, giftCardAmount),
                ),
                taxes = BookingOrder.Costs.Taxes(
                    total = Money(currency, this@toBookingOrder.taxAmount),
                    taxesInfo = taxes.map { BookingOrder.Costs.Taxes.TaxInfo(Money(currency, it.amount), it.name) }
                ),
                fees = BookingOrder.Costs.Fees(
                    BookingOrder.Costs.Fees.Breakdown(Money(currency, customerBookingFee)),
                    total = Money(currency, totalFee),
                ),
                refunds = BookingOrder.Costs.Refunds(
                    amount = Money(currency, refunds),
                ),
            )
        },
        payingCustomer = payingCustomer?.toCustomer(),
        saleOrderId = items.firstOrNull()?.appointment?.saleOrderId,
        apptItems = items.mapNotNull { item ->
            val appointment = item.appointment ?: run {
                // The item is reported and dropped. The order's saleOrderId is still taken from
                // the first raw item, which may be this one.
                ErrorReporter.instance.e("Filtering out cart response item without appointment $item")
                return@mapNotNull null
            }
            // Only membership adjustments whose itemId equals this item's id count here, so the
            // per-item split stays consistent with the cart-wide sum above.
            val membershipDiscountAmountPerItem = adjustments
                .filter { it.type == CartResponse.Adjustment.Type.MEMBERSHIP_DISCOUNT && it.itemId == item.id }
                .sumOf { it.amount }
                .absoluteValue
            // A barber's preset tips come from availableTips keyed by barber id. With no barber,
            // or no entry for that barber, the list is empty.
            BookingOrder.ApptItem.BookedItem(
                appointmentId = appointment.id,
                barber = item.barber?.toBarber(),
                customer = item.customer?.toCustomer(),
                services = appointment.services.map { service ->
                    BookingOrder.Service(
                        id = service.id,
                        referenceId = service.referenceId,
                        name = service.name,
                        cost = Money(currency, service.cost),
                        costWithoutTaxes = Money(currency, service.costWithoutTaxes),
                        taxAddToPrice = service.taxes.any { it.addToPrice },
                        duration = service.duration,
                        description = service.description
                    )
                },
                duration = appointment.duration,
                id = item.id,
                costs = BookingOrder.ApptItem.BookedItem.Costs(
                    totalCost = Money(currency, appointment.totalCost),
                    costWithTaxes = Money(currency, appointment.costWithTaxes),
                    costWithoutTaxes = Money(currency, appointment.costWithoutTaxes),
                    totalWithTip = Money(currency, appointment.totalWithTip),
                    totalCostNoTaxesAndDiscount = Money(currency, appointment.totalCostNoTaxesAndDiscount),
                    totalCostNoDiscount = Money(currency, appointment.totalCostNoDiscount),
                    totalCostWithoutTaxes = Money(currency, appointment.totalCostWithoutTaxes),
                    taxAmount = Money(currency, item.taxAmount),
                    tipAmount = Money(currency, item.tipAmount),
                    unknownDiscountAmount = Money(currency, item.discountAmount - membershipDiscountAmountPerItem),
                    membershipDiscount = Money(currency, membershipDiscountAmountPerItem),
                    promoAmount = Money(currency, item.promoAmount),
                    refundedAmount = Money(currency, appointment.refundedAmount),
                ),
                confirmationCode = appointment.confirmationCode,
                dateTime = appointment.dateTime.toShopDateTime(shop.zoneId),
                endTime = appointment.endTime.toShopDateTime(shop.zoneId),

                tipInfo = item.barber?.id.let { barberId: String? ->
                    barberId?.let { availableTips?.get(it) }
                        ?.map { availableTip ->
                            Tip.Predefined(
                                percentage = availableTip.percentage,
                                amount = Money(currency, availableTip.amount),
                            )
                        }
                        ?: listOf()
                }
                    .let { availableTipsForBarber ->
                        val appointmentTip = tips.find { it.barberId == item.barber?.id }
                        // This needs an exact match between a preset's amount and the tip recorded
                        // for this item's barber. The barber tip is the first one found with that
                        // barber id.
                        val tipSelected = appointmentTip != null && availableTipsForBarber.find { it.amount.amount == appointmentTip.amount } != null
                        // This is true only for the first item in the cart whose barber id equals
                        // this item's. Items with no barber all match one another through a null
                        // id.
                        val isLast = items.find { it.barber?.id == item.barber?.id }?.id == item.id
                        // The branches are checked in order. No tip gives null, a matching preset
                        // comes next, then a custom tip on the barber's first item, and any other
                        // item gets null.
                        val selectedTip: Tip? = when {
                            appointmentTip == null -> null
                            tipSelected -> {
                                // The paid amount matches one of the presets
                                availableTipsForBarber.find { it.amount.amount == appointmentTip.amount }?.let {
                                    // The matching preset keeps its percentage, but its amount is
                                    // replaced with this item's own tip amount.
                                    it.copy(amount = Money(currency, item.tipAmount))
                                }
                            }
                            // Reached only when a tip exists for the barber but no preset amount
                            // equals it.
                            isLast -> {
                                // Custom amount, only on the barber's first item
                                Tip.Custom(amount = Money(currency, appointmentTip.amount))
                            }
                            else -> null
                        }
                        // The presets are shown with a zero amount. customTip is filled only when
                        // the selected tip is a Custom one, and otherwise stays null.
                        TipInfo(
                            predefinedTips = availableTipsForBarber.map { it.copy(amount = Money(currency, 0)) },
                            currency = currency,
                            customTip = selectedTip as? Tip.Custom,
                            selectedTip = selectedTip,
                            isEarlyTippingShop = shop.earlyTipping == true,
                            tipId = appointmentTip?.id,
                        )
                    },
                ratingInfo = BookingOrder.ApptItem.BookedItem.RatingInfo(
                    allowAppointmentRating = appointment.allowAppointmentRating == true,
                    appointmentRating = appointment.appointmentRating,
                )
            )
        },
        paymentInfo = BookingOrder.PaymentInfo(
            payments = payments.map {
                // Each payment is copied in order. Apple Pay counts as true only when the flag is
                // explicitly true.
                BookingOrder.PaymentInfo.Payment(
                    type = it.type,
                    cardInfo = it.cardInfo?.let {
                        // The card info keeps the last four digits, and the brand is converted
                        // only when present.
                        BookingOrder.PaymentInfo.Payment.CardInfo(
                            last4 = it.last4,
                            brand = it.brand?.toBrand(),
                        )
                    },
                    isApplePay = it.isApplePay == true,
                    captured = it.captured,
                )
            },
        ),
        isCanceled = items.any { it.appointment?.canceledBy != null },
        canApplyPromotion = canApplyPromotion == true,
        canApplyLateTipping = canApplyLateTipping == true,
        barberAvailableTips = availableTips?.mapValues { (_, availableTips) ->
            availableTips.map { availableTip ->
                Tip.Predefined(
                    percentage = availableTip.percentage,
                    amount = Money(currency, availableTip.amount),
                )
            }
        },
    )
}
