/*
 * Turns the backend's cart response into CartInfo and its barbers into Barber models; every amount
 * becomes Money in the cart's one currency, and orders keep the response's item order.
 */
package com.privovik.squire.data.features.cart

import com.privovik.common.Money
import com.privovik.common.time.ShopDateTime
import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.data.features.cart.api.CartResponse
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.services.Service.RangeOfServices
import com.privovik.squire.data.features.shops.toShop
import com.privovik.squire.data.features.tips.Tip
import com.privovik.squire.screens.booking_flow_v3.booking.data.PriceInformation
import java.time.Duration

/** The backend's cart as the booking flow keeps it: orders with their tips and services, and the prices. */
fun CartResponse.toCartInfo(): CartInfo {
    // Converted once; this local shadows the response's shop, so shop.zoneId below and the shop
    // field both use the converted Shop.
    val shop = shop.toShop()
    // Barber ids met so far; add returns true only on first sight, e.g. items with barbers A, B, A
    // give true, true, false, and items with no barber share the null key.
    val barbersSeen = mutableSetOf<String?>()
    // The promo code is the first PROMO adjustment's name and the gift card the first payment
    // carrying a code; the cancel deadline is placed in the shop's zone.
    return CartInfo(
        cartId = id,
        ordersInfo = items.map { item ->
            val barberId = item.barber?.id
            CartInfo.OrderInfo(
                barber = item.barber?.toBarber(),
                predefinedTips = item.availableTips?.map { Tip.Predefined(it.percentage, Money(currency, it.amount)) },
                defaultTip = item.defaultTip?.let { Tip.Predefined(it.percentage, Money(currency, it.amount)) },
                selectedTipAmount = item.tipAmount?.let { Money(currency, it) },
                services = item.subItems.map {
                    // The id doubles as reference id when none is sent; a duration of 45 becomes
                    // 45 minutes.
                    CartInfo.OrderInfo.OrderService(
                        it.id, it.referenceId ?: it.id, it.name, it.description, it.order, null, it.isPrepaidOnly,
                        Money(currency, it.cost), Duration.ofMinutes(it.duration.toLong()),
                        RangeOfServices.CostRange(Money(currency, it.rangeDisplayPrice.min), Money(currency, it.rangeDisplayPrice.max)),
                    )
                },
                allTipsForThisBarber = tips.firstOrNull { it.barberId == barberId }?.let { Money(currency, it.amount) },
                isFirstApptWithThisBarberInCart = barbersSeen.add(barberId),
            )
        },
        priceInformation = PriceInformation(subtotal = Money(currency, totalBeforeDiscount), total = Money(currency, breakdown.totalChargeAmount)),
        promoCode = adjustments.firstOrNull { it.type == CartResponse.Adjustment.Type.PROMO }?.name,
        giftCard = payments.firstNotNullOfOrNull { it.giftCard?.code },
        canCancelBefore = bookingInfo?.canCancelBefore?.let { ShopDateTime(it.instant.atZone(shop.zoneId)) },
        shop = shop,
    )
}

/**
 * Fields the cart lacks get fixed values (no reviews, Instagram or passcode); null flags read as
 * false except canCustomerCancel, read as true, and a null cancel window reads as 0.
 */
fun CartResponse.Barber.toBarber() = Barber(
    id = id,
    order = order,
    name = Name(firstName, lastName),
    photo = photos.firstOrNull()?.toPhoto(),
    reviews = emptyList(),
    reviewSummary = null,
    instagram = null,
    requirePasscode = false,
    allowMultipleServices = allowMultipleServices == true,
    advanceCancelMinutes = advanceCancelMinutes ?: 0,
    advanceBookDays = advanceBookDays,
    supportsEarlyTipping = earlyTipping == true,
    supportsLateTipping = lateTipping == true,
    customerCanCancel = canCustomerCancel ?: true,
    bookNoPay = bookNoPay == true,
    videoUrl = videoUrl,
)
