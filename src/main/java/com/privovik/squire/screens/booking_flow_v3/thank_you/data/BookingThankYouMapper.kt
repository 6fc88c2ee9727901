/*
 * Builds the rows of a booking thank-you screen from a booking order, as flat lists of display
 * items for a list adapter. buildThankYouItems takes one appointment item (the first of a booked
 * order, or the waiting-list item) and appends rows in screen order: barber and main service,
 * extra services, date, non-zero discounts, promo and gift card, confirmation code, tip,
 * add-to-calendar, total, and taxes. buildBookedPaymentItems builds a separate list for booked
 * orders. It holds the shop location, then a payment section chosen from the selected payment
 * method and the order's recorded payments. The object keeps no state, so each call returns a new
 * list and the public builders can be called on their own.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you.data

import logging.ErrorReporter
import com.privovik.common.Money
import com.privovik.common.phoneDigits
import com.privovik.common.data.payment.cards.PaymentCard
import com.privovik.common.utils.AssertionException
import com.privovik.common.utils.DateUtils
import com.privovik.common.utils.formatFullDate
import com.privovik.common.utils.timeText
import com.privovik.resources.Color
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.resources.toText
import com.privovik.squire.utils.format
import com.privovik.squire.R
import com.privovik.squire.data.features.appointments.BookingOrder
import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.data.features.cart.api.CartResponse
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.screens.booking_flow_v3.booking.data.PaymentMethod
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.BookingThankYouAddToCalendarListItem
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.BookingThankYouBarberAndMainServiceListItem
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.BookingThankYouConfirmationCodeListItem
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.BookingThankYouPaymentMethodListItem
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.BookingThankYouTaxesAndFeesListItem
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.BookingThankYouTipChangeListItem
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.BookingThankYouVerifyPhoneListItem
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.ShopLocationListItem
import com.privovik.squireui.label.Label
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.divider.BottomDivider
import com.privovik.squireui.list.decoration.gap.BottomGap
import com.privovik.squireui.list.decoration.gap.GapDecoration
import com.privovik.squireui.list.decoration.gap.TopGap
import com.privovik.squireui.list.decoration.shape.RoundedShape
import com.privovik.squireui.list.delegates.AllCapsTitleItem
import com.privovik.squireui.list.delegates.DecoratedListItem
import com.privovik.squireui.list.delegates.LeftRightTextsListItem
import com.privovik.squireui.list.delegates.TextBlockListItem
import kotlin.math.abs

object BookingThankYouMapper {

    //region BOOKED AND WAITING

    fun buildThankYouItems(
        order: BookingOrder,
        paymentMethod: PaymentMethod?,
        tippingAllowed: Boolean,
        tipChangeAllowed: Boolean,
    ): ArrayList<Any> {
        // Items are typed Any because the list mixes row classes with bare DecoratedListItem
        // spacers. The order of the add calls below is the order on screen.
        val list = ArrayList<Any>()

        // A booked order contributes only its first appointment item, and first() throws
        // NoSuchElementException if apptItems is empty.
        val item = when (order) {
            is BookingOrder.Booked -> order.apptItems.first()
            is BookingOrder.WaitingList -> order.waitingListApptItem
        }

        val costs = order.costs
        // Kept for the add-to-calendar row further down, which appears only for booked items.
        val isBookedOrder = item is BookingOrder.ApptItem.BookedItem

        // add barber and main service
        val barberAndMainServiceListItem = when (item) {
            is BookingOrder.ApptItem.BookedItem -> mapBookedBarberAndMainServiceItem(item)
            is BookingOrder.ApptItem.WaitingListItem -> {
                // Money needs a currency, so the summed service amounts take the currency of the
                // order's total charge.
                val currency = costs.total.totalChargeAmount.currency
                val subtotal = costs.subtotal()
                val tip = costs.tips.amount
                val noneDiscounted = item.services.none { it.isDiscounted }
                // waiting list prices are summed from the discounted price of every service
                val servicesTotal = Money(currency, item.services.sumOf { it.discountedPrice.amount })
                // If no service is discounted, the subtotal is used instead of the services total.
                // For example, services at 20.00 and 15.00, a subtotal of 35.00 and a tip of 5.00
                // give 40.00. With any discounted service the subtotal is left out, giving 40.00.
                val facadePrice = if (noneDiscounted) {
                    // subtotal() is total minus taxes, fees and tips, so adding the tip back gives
                    // the total minus taxes and fees. For example, total 50.00, taxes 4.00, fees
                    // 1.00 and tip 5.00 give 40.00 + 5.00 = 45.00.
                    subtotal + tip
                } else {
                    servicesTotal + tip
                }
                val mainService = item.services.first()
                // The main service's own price sits beside its name, while the facade price
                // computed above sits beside the barber.
                val mainServicePrice =
                    if (mainService.isDiscounted) mainService.discountedPrice else mainService.price
                buildBarberAndMainServiceItem(item.barber, mainService, mainServicePrice, facadePrice)
            }
        }
        list.add(barberAndMainServiceListItem)

        // add others services
        val servicesItems = item.services.drop(1).map { buildServiceLineItem(it) }
        // The first service is already shown in the barber row, so only the rest become "+ name"
        // rows. A single-service item adds none.
        list.addAll(servicesItems)

        // add date item
        val dateItem = when {
            // Booked items show their exact date, time and duration, and a waiting list shows its
            // day and duration in minutes. The else branch yields null, so no date row is added.
            item is BookingOrder.ApptItem.BookedItem -> buildDateItem(item)
            order is BookingOrder.WaitingList -> buildWaitingListDateItem(order)
            else -> null
        }

        dateItem?.let { list.add(it) }

        val costsInfo = order.costs

        // Discount, promo and gift-card rows are added only for non-zero amounts. They come in the
        // fixed order membership, other discount, promo, gift card, each with the small top gap.
        val membershipDiscount = costsInfo.discounts.breakdown.membershipDiscount
            .takeIf { it.amount != 0L }

        membershipDiscount?.let { discountItem ->
            list.add(buildDiscountItem(discountItem, true, listOf(TopGap.S)))
        }

        costsInfo.discounts.breakdown.unknownDiscount
            .takeIf { it.amount != 0L }
            ?.let { otherDiscountItem ->
                list.add(buildDiscountItem(otherDiscountItem, false, listOf(TopGap.S)))
            }

        costsInfo.promos.total
            .takeIf { it.amount != 0L }
            ?.let { promo ->
                list.add(
                    LeftRightTextsListItem(
                        id = "Promo",
                        decorations = listOf(TopGap.S),
                        left = Text.ResText(R.string.promo).themed(),
                        right = promo.discountAmountText()
                    )
                )
            }

        // The safe calls skip the gift-card row both when giftCard is null and when its amount is
        // zero.
        costsInfo.giftCard?.amount
            ?.takeIf { it.amount != 0L }
            ?.let { giftCardAmount ->
                list.add(
                    LeftRightTextsListItem(
                        id = "GiftCardItem",
                        decorations = listOf(TopGap.S),
                        left = Text.ResText(R.string.gift_card).themed(),
                        right = giftCardAmount.discountAmountText()
                    )
                )
            }

        // add confirmation code
        if (item is BookingOrder.ApptItem.BookedItem) {
            // Only booked appointments carry a confirmation code, so waiting-list screens get no
            // code row.
            val item = buildConfirmationCodeItem(item.confirmationCode)
            list.add(item)
        }

        // add tips item
        val isShopPayable = if (order is BookingOrder.Booked) {
            // The booked order's own flag decides whether the shop side allows late tipping.
            // Waiting-list orders never qualify.
            order.canApplyLateTipping
        } else {
            // waiting list
            false
        }
        val barber = item.barber
        // A known barber's late-tipping flag decides. The shop-wide flag is read only when no
        // barber is assigned.
        val isTipEnabled = if (barber != null) barber.supportsLateTipping else order.shop.lateTipping
        // The editable tip row needs all three conditions. Otherwise a fixed row shows any
        // positive tip, and a zero tip adds nothing. For example, with tip change allowed and the
        // shop payable but the barber not supporting late tipping, a 3.00 tip gives a plain tip
        // row of 3.00.
        val tipItem = if (tipChangeAllowed && isShopPayable && isTipEnabled) {
            val tipInfo = (item as? BookingOrder.ApptItem.BookedItem)?.tipInfo
            // A missing tipInfo is reported as a non-fatal assertion, and the tip-change row is
            // still built with a null tipInfo.
            if (tipInfo == null) {
                ErrorReporter.reportException(AssertionException("Late tipping enabled but tipInfo is null"))
            }
            BookingThankYouTipChangeListItem(
                "TipChange",
                tipInfo,
                0,
                true,
                tippingAllowed,
                listOf(TopGap.L),
            )
        } else {
            if (order.costs.tips.amount.isPositive()) {
                buildTipItem(order.costs.tips.amount)
            } else {
                null
            }
        }

        tipItem?.let { list.add(it) }

        // add 'add to calendar'
        if (isBookedOrder) {
            // Only booked appointments get an add-to-calendar row. Its extra-large top gap
            // separates it from the cost rows above.
            list.add(
                BookingThankYouAddToCalendarListItem(
                    "AddToCalendar",
                    decorations = listOf(TopGap.XXXL),
                )
            )
        }

        // add total price
        val totalPriceItem = DecoratedListItem(
            listOf<Decoration>(
                TopGap.XXL,
                BottomDivider.Default,
                BottomGap.L
            )
        )
        // This spacer draws the gap and divider above the total. That is why buildTotalPriceItem
        // is called with paid = true, which gives the total row no top gap of its own.
        list.add(totalPriceItem)
        list.add(buildTotalPriceItem(order.costs, paymentMethod, true))
        // The taxes row follows the total and shows the subtotal next to the taxes.
        list.add(buildTaxesAndFeesItem(order.costs))

        val remainingGap = DecoratedListItem(
            listOf(BottomGap.L)
        )
        // Trailing spacer, so the last row is not flush with the end of the list.
        list.add(remainingGap)

        return list
    }

    /**
     * The code appears as large primary-colored text and is also passed as a plain string next to
     * the copy icon.
     */
    fun buildConfirmationCodeItem(confirmationCode: String): BookingThankYouConfirmationCodeListItem {
        return BookingThankYouConfirmationCodeListItem(
            "ConfirmationCode",
            decorations = listOf(TopGap.L),
            title = Text.ResText(R.string.confirmation_code).themed(),
            code = Text.ColoredText(
                Color.ThemeColor(R.attr.textPrimary),
                Text.AppearanceText(
                    textAppearanceRes = R.style.TextAppearance_Squire_4,
                    text = Text.PlainText(confirmationCode)
                ),
            ),
            copyIcon = Image.ResImage(R.drawable.ic_copy),
            confirmationCode = confirmationCode,
        )
    }

    fun buildDateItem(item: BookingOrder.ApptItem.BookedItem): LeftRightTextsListItem {
        val dateTime = item.dateTime
        // The left side joins the full date and the time through the bullet string resource, and
        // TemporalText also keeps the zoned date-time itself. The right side is the appointment's
        // formatted duration.
        val dateText = formatFullDate(dateTime.zonedDateTime)
        val dateWithTimeText = Text.TemporalText(
            dateTime.zonedDateTime,
            R.string.text_with_bullet,
            listOf<Text>(
                Text.PlainText(dateText),
                timeText(dateTime.zonedDateTime)
            )
        )

        return LeftRightTextsListItem(
            id = "Date",
            decorations = listOf(TopGap.L),
            left = dateWithTimeText.themed(),
            right = DateUtils.formatDuration(item.duration).themed()
        )
    }


    fun buildWaitingListDateItem(order: BookingOrder.WaitingList): LeftRightTextsListItem {
        val dateText = Text.TemporalText(order.day, R.string.new_waitlist_label).themed()
        // The duration is cut down to whole minutes, so 90 minutes 30 seconds gives 90. That count
        // both selects the plural form and fills its argument.
        val durationMinutes = order.waitingListApptItem.duration.toMinutes().toInt()
        return LeftRightTextsListItem(
            id = "Date",
            decorations = listOf(TopGap.L),
            left = dateText,
            right = Text.ResPluralText(R.plurals.duration_minutes, durationMinutes, listOf(durationMinutes)).themed()
        )
    }

    //endregion

    //region BOOKED

    fun buildBookedPaymentItems(
        order: BookingOrder.Booked,
        paymentMethod: PaymentMethod?
    ): ArrayList<Any> {
        // The shop location row is always added. The payment section follows only under the
        // condition further down.
        val list = ArrayList<Any>()

        // add shop location
        val shop = order.shop
        val shopLocationItem = ShopLocationListItem(
            "ShopLocation",
            imageUrl = shop.staticMapUrl,
            name = Text.PlainText(shop.name),
            details = Text.PlainText(shop.address.format()),
            decorations = listOf(TopGap.XS)
        )
        list.add(shopLocationItem)


        // A card on file counts only for pay-in-person. Pay-in-person without one is shown as a
        // plain pay-in-person row, with no card details and no info text.
        val isCardOnFile = (paymentMethod as? PaymentMethod.PayInPerson)?.cardOnFile != null
        val shouldShowHiddenPayIp = paymentMethod is PaymentMethod.PayInPerson && !isCardOnFile

        // add payment info
        val paymentData = order.paymentInfo

        // True for an empty payment list as well as for one made only of gift cards.
        val allPaymentsAreGiftCards = paymentData.payments
            .map { it.type }
            .run { isEmpty() || all { it == CartResponse.Payment.Type.GIFT_CARD } }

        // && binds tighter than ||. The section therefore appears when there is at least one
        // non-gift-card payment, or whenever pay-in-person is selected, whatever the payments are.
        if (paymentData.payments.isNotEmpty() && !allPaymentsAreGiftCards || paymentMethod is PaymentMethod.PayInPerson) {
            list.add(
                DecoratedListItem(
                    listOf<Decoration>(TopGap.XS,
                        BottomDivider.Default,
                        BottomGap.XXS)
                )
            )

            list.add(
                buildPaymentDetailsTitleItem(isCardOnFile)
            )

            // Takes the first payment that is not a gift card. If all are gift cards it takes the
            // last one, and it is null when there are no payments.
            val payment = paymentData.payments
                .firstOrNull { it.type != CartResponse.Payment.Type.GIFT_CARD }
                ?: paymentData.payments.lastOrNull()

            // The brand is resolved in priority order: a Google Pay selection, then the recorded
            // payment's card, then a card on file of either kind, then a selected Stripe card. If
            // none applies it is null.
            val brand = when {
                paymentMethod is PaymentMethod.GooglePay ->
                    PaymentCard.Brand.GOOGLE_PAY

                payment?.cardInfo != null -> payment.cardInfo.brand
                paymentMethod is PaymentMethod.PayInPerson && paymentMethod.cardOnFile is PaymentMethod.PayInPerson.CardOnFile.SquireCardOnFile ->
                    paymentMethod.cardOnFile.card.card.brand

                paymentMethod is PaymentMethod.PayInPerson && paymentMethod.cardOnFile is PaymentMethod.PayInPerson.CardOnFile.StripeCardOnFile ->
                    paymentMethod.cardOnFile.card.cardInfo.brand

                paymentMethod is PaymentMethod.StripeCard ->
                    paymentMethod.cardInfo.brand

                else -> null
            }

            val paymentMethodItem = when {
                shouldShowHiddenPayIp -> BookingThankYouPaymentMethodListItem(
                    "PaymentMethodItem",
                    icon = Image.ResImage(R.drawable.ic_credit_card),
                    label = Text.ResText(R.string.pay_in_person_label),
                    decorations = listOf(BottomGap.XS),
                    tag = null
                )
                // The Google Pay row is shown whether Google Pay is selected now or is the brand
                // reported on the recorded payment's card.
                brand == PaymentCard.Brand.GOOGLE_PAY -> buildGooglePayPaymentMethodItem()

                else -> buildCardPaymentMethodItem(
                    cardNumbers = when {
                        // The last four digits follow the same priority as the brand. Google Pay
                        // is not listed because that brand never reaches this branch.
                        payment?.cardInfo != null -> payment.cardInfo.last4
                        paymentMethod is PaymentMethod.PayInPerson && paymentMethod.cardOnFile is PaymentMethod.PayInPerson.CardOnFile.SquireCardOnFile -> paymentMethod.cardOnFile.card.card.last4
                        paymentMethod is PaymentMethod.PayInPerson && paymentMethod.cardOnFile is PaymentMethod.PayInPerson.CardOnFile.StripeCardOnFile -> paymentMethod.cardOnFile.card.cardInfo.last4
                        paymentMethod is PaymentMethod.StripeCard -> paymentMethod.cardInfo.last4

                        else -> null
                    },
                    brand = brand,
                    isCardOnFile = isCardOnFile
                )
            }

            list.add(paymentMethodItem)

            // add short payment info
            if (!shouldShowHiddenPayIp) {
                // With a card on file the text says to pay in store. Otherwise a captured payment
                // gives the up-front text and no capture gives the pay-at-store text. The hidden
                // pay-in-person case gets no text at all.
                val textBlockTextRes = when {
                    isCardOnFile -> R.string.booking_ty_pay_in_store_info
                    else -> {
                        when {
                            order.paymentInfo.payments.any { it.captured } -> R.string.booking_ty_upfront_info
                            else -> R.string.booking_ty_at_store_info
                        }
                    }
                }
                val textBlockItem = buildPaymentInfoItem(
                    text = Text.ResText(textBlockTextRes)
                )
                list.add(textBlockItem)
            }

            val remainingGap = DecoratedListItem(decorations = listOf(BottomGap.L))
            list.add(remainingGap)
        }

        return list
    }

    /**
     * This tip row is used when the tip cannot be changed and shows the amount formatted as is.
     */
    fun buildTipItem(tip: Money): LeftRightTextsListItem {
        return LeftRightTextsListItem(
            id = "Tip",
            decorations = listOf(TopGap.L),
            left = Text.ResText(R.string.thank_tip).themed(),
            right = tip.toPlainText().themed()
        )
    }

    fun buildServiceLineItem(service: BookingOrder.Service): LeftRightTextsListItem {
        // The helper getters at the end of the object make price and discountedPrice both read
        // costWithoutTaxes.
        val servicePrice = if (service.isDiscounted) service.discountedPrice else service.price
        val serviceInfo = LeftRightTextsListItem(
            id = service.id,
            decorations = listOf(TopGap.L),
            left = Text.ColoredText(
                color = Color.ThemeColor(R.attr.textSecondary),
                text = Text.PlainText("+ ${service.name}")
            ),
            right = servicePrice.toPlainText().themed()
        )

        return serviceInfo
    }

    /**
     * The subtotal is the total charge minus taxes, fees and tips. The second figure is
     * taxes.total alone.
     */
    fun buildTaxesAndFeesItem(costs: BookingOrder.Costs): BookingThankYouTaxesAndFeesListItem {
        return BookingThankYouTaxesAndFeesListItem(
            "IncludingTax",
            subTotalPrice = costs.subtotal().toPlainText().themed(),
            taxAndFeesPrice = costs.taxes.total.toPlainText().themed(),
            decorations = listOf(TopGap.XXS)
        )
    }

    fun buildTotalPriceItem(costs: BookingOrder.Costs,
                            paymentMethodSelected: PaymentMethod?,
                            paid: Boolean, ): LeftRightTextsListItem {
        val totalPrice = costs.total.totalChargeAmount
        // Paid totals use the bold style and get no top gap, because the caller's spacer supplies
        // it. Unpaid totals use the price style with an extra-large top gap.
        val textAppearance = if (paid) R.style.TextAppearance_Squire_5_Bold else R.style.TextAppearance_Squire_Price

        // Pay-in-person always gets the at-location label, even when paid. Otherwise the label is
        // "total paid" when paid and "total price" when not.
        return LeftRightTextsListItem(
            id = "TotalPrice",
            decorations = if (paid) listOf() else listOf(TopGap.XXL),
            left = Text.ColoredText(
                color = Color.ThemeColor(R.attr.textPrimary),
                text = Text.AppearanceText(
                    textAppearanceRes = textAppearance,
                    text = when (paymentMethodSelected) {
                        is PaymentMethod.PayInPerson -> Text.ResText(R.string.total_at_location)
                        else -> {
                            when {
                                paid -> Text.ResText(R.string.booking_ty_total_paid_label)
                                else -> {
                                    Text.ResText(R.string.total_price)
                                }
                            }
                        }
                    }
                )
            ),
            right = Text.ColoredText(
                color = Color.ThemeColor(R.attr.textPrimary),
                text = Text.AppearanceText(
                    textAppearanceRes = textAppearance,
                    text = totalPrice.toPlainText()
                )
            )
        )
    }

    //endregion

    //region COMMON

    fun mapBookedBarberAndMainServiceItem(
        item: BookingOrder.ApptItem.BookedItem
    ): BookingThankYouBarberAndMainServiceListItem {
        // The figure beside the barber sums tip, other discount, membership discount and tax from
        // the item's costs, or just tip and tax when a service is discounted. For example, tip
        // 5.00, discounts 0 and tax 3.20 give 8.20.
        val costs = item.costs
        val subTotal = if (item.services.none { it.isDiscounted }) {
            costs.tipAmount + costs.unknownDiscountAmount + costs.membershipDiscount + costs.taxAmount
        } else {
            costs.tipAmount + costs.taxAmount
        }
        val mainService = item.services.first()
        val mainServicePrice = if (mainService.isDiscounted) mainService.discountedPrice else mainService.price

        return buildBarberAndMainServiceItem(item.barber, mainService, mainServicePrice, subTotal)
    }

    fun buildBarberAndMainServiceItem(
        barber: Barber?,
        service: BookingOrder.Service,
        firstServiceCost: Money,
        priceInfo: Money
    ): BookingThankYouBarberAndMainServiceListItem {
        // With no barber, the avatar uses the any-barber string, and the photo URL and last name
        // are null.
        val photoUrl = barber?.photo?.url
        val firstName = barber?.name?.first
        val avatarLabel = if (firstName != null) firstName.toText() else Text.ResText(R.string.anyBarber)
        val barberLastName = barber?.name?.last

        return BookingThankYouBarberAndMainServiceListItem(
            itemId = "BarberAndMainService",
            barberPhotoUrl = photoUrl,
            barberAvatarLabel = avatarLabel,
            barberName = barberLastName,
            barberNamePrice = priceInfo.toPlainText(),
            serviceName = service.name.toText(),
            serviceNamePrice = firstServiceCost.toPlainText(),
            decorations = listOf<GapDecoration>(TopGap.XXL, BottomGap.M),
        )
    }

    fun buildVerifyPhoneItem(
        isNewCustomer: Boolean,
        customer: Customer?
    ): BookingThankYouVerifyPhoneListItem? {
        // Only new customers see the verify-phone row. Returning customers get null.
        if (!isNewCustomer) {
            return null
        }
        val phone = customer?.phone
        if (phone == null) {
            // A missing phone is logged, not thrown, and the row is dropped. The id in the message
            // is null when the customer itself is null.
            ErrorReporter.logError("Phone number is null for new customer ${customer?.id}")
            return null
        }
        // takeLast(4) keeps at most the last four characters of phoneDigits' result and returns
        // shorter strings whole.
        val lastDigits = phoneDigits(phone).takeLast(4)
        return BookingThankYouVerifyPhoneListItem(
            "VerifyPhone",
            Text.PlainText(lastDigits),
            listOf(BottomGap.XS)
        )
    }

    fun buildPaymentInfoItem(text: Text.ResText): TextBlockListItem {
        // Small tertiary-colored text with no decorations of its own, so spacing comes from the
        // neighbouring rows.
        return TextBlockListItem(
            id = "PaymentTextInfoItem",
            decorations = listOf(),
            text = Text.ColoredText(
                color = Color.ThemeColor(R.attr.textTertiary),
                text = Text.AppearanceText(
                    textAppearanceRes = R.style.TextAppearance_Squire_3, text = text
                )
            )
        )
    }

    fun buildPaymentDetailsTitleItem(isCardOnFile: Boolean): AllCapsTitleItem {
        return AllCapsTitleItem(
            id = "PaymentDetailsItem",
            decorations = emptyList(),
            title = Text.ColoredText(
                color = Color.ThemeColor(R.attr.textTertiary),
                text = Text.AppearanceText(
                    textAppearanceRes = R.style.TextAppearance_Squire_Caps,
                    text = Text.ResText(
                        when {
                            // The title depends only on whether a card on file exists.
                            isCardOnFile -> R.string.payment_info_thankyou_card_on_file_title
                            else -> R.string.payment_info_thankyou_card_not_on_file_title
                        }
                    )
                )
            ),
        )
    }

    fun buildCardPaymentMethodItem(
        cardNumbers: String?,
        brand: PaymentCard.Brand?,
        isCardOnFile: Boolean,
    ): BookingThankYouPaymentMethodListItem {
        // The label is four dots and a space followed by the last four digits, or only the dots
        // and space when the digits are null. The tag marks a card on file, or otherwise a card
        // being used and saved.
        return BookingThankYouPaymentMethodListItem(
            "PaymentMethodItem",
            label = Text.PlainText("•••• ${cardNumbers ?: ""}"),
            icon = Image.ResImage(brand?.iconRes ?: 0),
            tag = if (isCardOnFile) {
                Label.Solid(Text.ResText(R.string.card_on_file_tag), Color.ThemeColor(R.attr.textAccent), R.dimen.corners_small)
            } else {
                Label.Solid(Text.ResText(R.string.use_and_save_card_tag), Color.ThemeColor(R.attr.textAccent), R.dimen.corners_small)
            },
            decorations = listOf(BottomGap.XS),
        )
    }

    fun buildGooglePayPaymentMethodItem(): BookingThankYouPaymentMethodListItem {
        // Google Pay always carries the use-and-save tag and never the card-on-file one.
        return BookingThankYouPaymentMethodListItem(
            "PaymentMethodItem",
            label = Text.ResText(R.string.google_pay_label),
            icon = Image.ResImage(R.drawable.ic_google_pay),
            tag = Label.Solid(
                Text.ResText(R.string.use_and_save_card_tag),
                Color.ThemeColor(R.attr.textAccent),
                R.dimen.corners_small
            ),
            decorations = listOf(BottomGap.XS),
        )
    }

    //endregion

    //region REGION HELPERS

    private fun Money.toPlainText() = Text.PlainText(Money.format(this))

    /** The order before its taxes, fees and tips. */
    private fun BookingOrder.Costs.subtotal() = total.totalChargeAmount - taxes.total - fees.total - tips.amount

    /** The order's services carry one price each (before taxes, which the barber row holds), none discounted on its own. */
    private val BookingOrder.Service.isDiscounted get() = false
    /**
     * price and discountedPrice return the same costWithoutTaxes, so either choice in the builders
     * yields the same amount.
     */
    private val BookingOrder.Service.price get() = costWithoutTaxes
    private val BookingOrder.Service.discountedPrice get() = costWithoutTaxes

    /**
     * Every brand maps to the same generic credit-card drawable.
     */
    private val PaymentCard.Brand.iconRes get() = R.drawable.ic_credit_card

    /**
     * A filled shape on the card background color, with medium corners on all sides.
     */
    fun defaultRoundedShape() = RoundedShape.All(
        Color.ThemeColor(R.attr.cardBackground), R.dimen.corners_medium, RoundedShape.Style.FILL
    )

    fun buildDiscountItem(
        discountAmount: Money,
        isMembershipDiscount: Boolean,
        decorations: List<Decoration>,
    ): LeftRightTextsListItem {
        // The id and label separate membership from other discounts, so both rows can appear
        // together without sharing an id.
        return LeftRightTextsListItem(
            id = if (isMembershipDiscount) "MembershipDiscount" else "UnknownDiscount",
            decorations = decorations,
            left = if (isMembershipDiscount) Text.ResText(R.string.booking_ty_membership_discount)
                .themed() else Text.ResText(
                R.string.discount
            ).themed(),
            right = discountAmount.discountAmountText(),
        )
    }

    /**
     * Wraps any text in the secondary text color, used for most labels and amounts on this screen.
     */
    fun Text.themed() = Text.ColoredText(
        color = Color.ThemeColor(R.attr.textSecondary), text = this
    )

    /**
     * The absolute value is taken before formatting, so -5.00 and 5.00 both fill the
     * discount_amount string with 5.00, shown in the accent color. copy keeps the currency.
     */
    fun Money.discountAmountText() = Text.ColoredText(
        color = Color.ThemeColor(R.attr.textAccent), text = Text.ResText(
            id = R.string.discount_amount,
            args = listOf(copy(amount = abs(amount)).toPlainText())
        )
    )

    //endregion
}
