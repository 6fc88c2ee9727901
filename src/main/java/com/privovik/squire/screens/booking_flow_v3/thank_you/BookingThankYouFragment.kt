package com.privovik.squire.screens.booking_flow_v3.thank_you

import Re.b_2

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.privovik.common.data.payment.cards.PaymentCard
import com.privovik.common.insets.applyBottomInsetPadding
import com.privovik.common.insets.applyNavigationBarBottomScrollPadding
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetFragment
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.ExpandedBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.scrim.ScrimInfo
import com.privovik.common.presentation.fragments.delegates.FragmentButtonOrLoadingDelegate
import com.privovik.common.presentation.fragments.delegates.fragmentButtonOrLoading
import com.privovik.common.presentation.viewmodel.viewModel
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBindingFragment
import com.privovik.resources.Color
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.data.features.appointments.BookingOrder
import com.privovik.squire.databinding.FragmentBookingThankYouBinding
import com.privovik.squire.screens.booking_flow_v3.booking.data.PaymentMethod
import com.privovik.squire.screens.booking_flow_v3.confirm.processing.utils.awaitEnd
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.BookingThankYouAddToCalendarListItem
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.BookingThankYouTipChangeListItem
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.BookingThankYouWaitingListInfoListItem
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.addToCalendarDelegate
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.barberAndMainServiceDelegate
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.confirmationCodeDelegate
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.paymentMethodDelegate
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.shopLocationDelegate
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.taxesAndFeesDelegate
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.tipChangeDelegate
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.verifyPhoneDelegate
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.waitingListInfoDelegate
import com.privovik.squire.screens.booking_flow_v3.thank_you.data.BookingThankYouArgs
import com.privovik.squire.screens.booking_flow_v3.thank_you.data.BookingThankYouMapper
import com.privovik.squire.utils.tooltip.createTooltip
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.HasDecorations
import com.privovik.squireui.list.decoration.gap.BottomGap
import com.privovik.squireui.list.decoration.gap.TopGap
import com.privovik.squireui.list.decoration.shape.RoundedShape
import com.privovik.squireui.list.delegates.DecoratedListItem
import com.privovik.squireui.list.delegates.LeftRightTextsListItem
import com.privovik.squireui.list.delegates.RecyclerViewListItem
import com.privovik.squireui.list.delegates.allCapsTitleDelegate
import com.privovik.squireui.list.delegates.decoratedDelegate
import com.privovik.squireui.list.delegates.leftRightTextsDelegate
import com.privovik.squireui.list.delegates.recyclerViewDelegate
import com.privovik.squireui.list.delegates.textBlockDelegate
import com.privovik.squireui.utils.awaitAnimationEnd
import com.privovik.squireui.utils.setText

import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import toothpick.config.Module
import toothpick.ktp.binding.bind
import toothpick.ktp.binding.module

/**
 * Post-booking bottom sheet. It renders either a booked order (one or several appointments) or a
 * waiting-list entry. The sheet is configured with isCancellable = false, so leaving it goes
 * through OnBackClicked, sent by the close button or the back callback.
 */
class BookingThankYouFragment :
    BottomSheetFragment<BookingThankYou.State, BookingThankYou.Msg, BookingThankYou.Deps>(
        layoutRes = R.layout.fragment_booking_thank_you
    ) {

    override val viewModel by viewModel<BookingThankYouViewModel>()

    /**
     * Built on each access, so bookingThankYouArgs is read only when the module is requested. The
     * fragment arguments must be set by then. The binding lets the view model receive the same
     * args the fragment reads.
     */
    override val modules: Array<Module>
        get() = arrayOf(
            module {
                bind<BookingThankYouArgs>().toInstance(bookingThankYouArgs)
            }
        )

    private val sheetAppearance = ExpandedBottomSheetAppearance()

    private val scrimColor = Color.Transparent

    private val bookingThankYouArgs by FragmentArgumentDelegate<BookingThankYouArgs>()

    /**
     * Written in three places: every render (from state.enterAnimationPending), the end of
     * animateScreenIn, and the skipAnimation branch. Because render runs on every state, the value
     * set after the animation holds only until the next state arrives.
     */
    private var enterAnimationFinished: Boolean = false
    override fun isEnterAnimationFinished() = enterAnimationFinished

    override fun configureBehavior(behavior: SquireBottomSheetBehavior, container: ViewGroup) {
        super.configureBehavior(behavior, container)
        with(behavior) {
            sheetAppearance = this@BookingThankYouFragment.sheetAppearance
            // Transparent with zero amount, matching getScrimColor, so nothing behind the sheet is
            // dimmed.
            scrimInfo = ScrimInfo(Color.Transparent, 0f)
            isCancellable = false
        }
    }

    private val binding by viewBindingFragment(FragmentBookingThankYouBinding::bind)

    private val backButtonCallback: () -> Unit = {
        send(BookingThankYou.Msg.OnBackClicked())
    }

    private val buttonOrLoadingDelegate by fragmentButtonOrLoading(
        containerLoadingView = { binding.headerLoader },
        containerView = { binding.close }
    )

    override fun applyInsets() {
        binding.rootThankYou.applyNavigationBarBottomScrollPadding()
        binding.list.applyBottomInsetPadding()
    }

    override fun setLoading(isLoading: Boolean) {
    }

    override fun getScrimColor(): Color = scrimColor

    override fun getBackButtonCallback() = backButtonCallback

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // The root starts invisible. It becomes visible only in animateScreenIn or when
            // state.skipAnimation is true. If neither happens, the content stays hidden.
            root.alpha = 0f

            val lottieAnimation = if (bookingThankYouArgs.order is BookingOrder.WaitingList) {
                R.raw.booking_thankyou_anim_wl
            } else {
                R.raw.booking_thankyou_anim
            }

            lottieView.apply {
                setAnimation(lottieAnimation)
                // Playback is capped at frame 60, and awaitEnd in animateScreenIn waits for this
                // capped end rather than the full clip.
                setMaxFrame(60)
            }

            close.setOnClickListener { send(BookingThankYou.Msg.OnBackClicked()) }

            // Items added directly to the outer list and items placed inside a
            // RecyclerViewListItem are bound by different delegate sets. A new item type must be
            // registered at the level where it is added. Taxes-and-fees and left-right text items
            // can appear at both levels, so they are registered twice.
            list.setDelegates(
                verifyPhoneDelegate { send(BookingThankYou.Msg.OnVerifyPhoneClicked()) },
                taxesAndFeesDelegate { showTooltip(it) },
                leftRightTextsDelegate(),
                recyclerViewDelegate(
                    tipChangeDelegate(
                        { tip, index -> send(BookingThankYou.Msg.OnTipSelected(tip, index)) },
                        {}
                    ),
                    taxesAndFeesDelegate { showTooltip(it) },
                    barberAndMainServiceDelegate(),
                    leftRightTextsDelegate(),
                    decoratedDelegate(),
                    allCapsTitleDelegate(),
                    textBlockDelegate { id -> send(BookingThankYou.Msg.OnItemClicked(id)) },
                    shopLocationDelegate { id -> send(BookingThankYou.Msg.OnItemClicked(id)) },
                    paymentMethodDelegate(),
                    addToCalendarDelegate { id -> send(BookingThankYou.Msg.OnItemClicked(id)) },
                    waitingListInfoDelegate(),
                    confirmationCodeDelegate { send(BookingThankYou.Msg.OnConfirmationCodeClicked(it)) }
                )
            )
        }
    }

    private fun animateScreenIn() {
        // Runs in the view lifecycle scope. If the view is destroyed mid-animation the coroutine
        // is cancelled, and EnterAnimationFinished is never sent for that view.
        viewLifecycleOwner.lifecycleScope.launch {
            binding.root.alpha = 1f
            // The checkmark and the content fade run concurrently. The total wait is the longer of
            // the Lottie run and 240 ms + 400 ms = 640 ms for the overlay.
            val animateCheckmarkIn = async {
                binding.lottieView.f()
                binding.lottieView.awaitEnd()
            }
            val animateContentIn = async {
                delay(240)
                val animator = binding.overlay.animate()
                    .alpha(0f)
                    .setDuration(400L)
                animator.start()
                animator.awaitAnimationEnd()
                animator
            }
            // The message is sent only after both animations complete, so the view model never
            // sees the enter animation as done while the overlay is still fading.
            animateCheckmarkIn.await()
            animateContentIn.join()
            send(BookingThankYou.Msg.EnterAnimationFinished)
            enterAnimationFinished = true
        }
    }

    override fun render(state: BookingThankYou.State) {
        // Derived from state first, so a re-created view with enterAnimationPending = false
        // reports the animation as finished without running it.
        enterAnimationFinished = !state.enterAnimationPending

        // the top right action constants map to the delegate states in declaration order
        buttonOrLoadingDelegate.state = when (state.buttonState.ordinal) {
            0 -> FragmentButtonOrLoadingDelegate.State.ShowButton
            1 -> FragmentButtonOrLoadingDelegate.State.ShowLoading
            2 -> FragmentButtonOrLoadingDelegate.State.ShowSuccess
            else -> throw NoWhenBranchMatchedException()
        }

        // The animation starts only while the event still has unhandled content. Re-rendering the
        // same state does not restart it.
        state.animateInEvent?.getContentIfNotHandled()?.let {
            animateScreenIn()
        }

        // Applied after the event check. A skipped animation shows content at once: root visible,
        // overlay cleared, flag set.
        if (state.skipAnimation) {
            binding.root.alpha = 1f
            binding.overlay.alpha = 0f
            enterAnimationFinished = true
        }

        val order = state.order

        val titleText = when (order) {
            is BookingOrder.Booked -> {
                // The plural title is used only for more than one appointment. Zero or one item
                // gets the single title.
                if (order.items.size > 1) Text.ResText(R.string.booking_thankyou_title_multi_booking)
                else Text.ResText(R.string.booking_thankyou_title)
            }
            is BookingOrder.WaitingList -> Text.ResText(R.string.booking_thankyou_wl_title)
        }

        binding.title.setText(titleText)
        val phoneVerified = state.phoneVerified

        val itemsToSubmit = when (order) {
            is BookingOrder.Booked -> {
                val enterAnimationPending = state.enterAnimationPending
                val shouldDisplayTips = state.tipsEnabled
                val paymentMethod = state.paymentMethod
                // A single appointment uses the mapper's combined main section. Multiple
                // appointments get one section each plus a shared discounts, total and footer
                // area.
                if (order.items.size == 1) {
                    mutableListOf<SquireListItem>().apply {
                        BookingThankYouMapper.buildVerifyPhoneItem(
                            phoneVerified = phoneVerified,
                            customer = order.customer
                        )?.let(::add)
                        // One shape instance is shared by all sections in this branch.
                        val roundedShape = BookingThankYouMapper.defaultRoundedShape()
                        add(
                            RecyclerViewListItem(
                                id = "${order.id}_main",
                                items = BookingThankYouMapper.buildThankYouItems(
                                    bookingOrder = order,
                                    paymentMethod = paymentMethod,
                                    enterAnimationPending = enterAnimationPending,
                                    tipsEnabled = shouldDisplayTips
                                ),
                                decorations = listOf(
                                    roundedShape,
                                    BottomGap.LastItem,
                                    TopGap.Section
                                )
                            )
                        )
                        add(
                            RecyclerViewListItem(
                                id = "${order.id}_footer",
                                items = BookingThankYouMapper.buildBookedPaymentItems(
                                    order = order,
                                    paymentMethod = paymentMethod
                                ),
                                decorations = listOf(roundedShape, BottomGap.LastItem)
                            )
                        )
                    }
                } else {
                    mutableListOf<SquireListItem>().apply {
                        BookingThankYouMapper.buildVerifyPhoneItem(
                            phoneVerified = phoneVerified,
                            customer = order.customer
                        )?.let(::add)
                        val roundedShape = BookingThankYouMapper.defaultRoundedShape()
                        // Each appointment gets its own rounded section, with an id that includes
                        // the appointment id.
                        order.items.forEachIndexed { index, appointment ->

                            // if all the items are booked with the same barber, we only want to
                            // display the barber related views (tip and barber's taxes and fees)
                            // only once - for the first item booked with this barber
                            val isFirstItemBookedWithGivenBarber =
                                order.items.indexOfFirst {
                                    it.barber?.id == appointment.barber?.id
                                } == index

                            add(
                                RecyclerViewListItem(
                                    id = "${order.id}_appt_${appointment.id}",
                                    items = mutableListOf<SquireListItem>().apply {
                                        add(BookingThankYouMapper.mapBookedBarberAndMainServiceItem(appointment))
                                        // The first service is already shown by the
                                        // barber-and-main-service item, so only the remaining ones
                                        // are listed. One or zero services adds nothing here.
                                        addAll(
                                            appointment.services.drop(1)
                                                .map(BookingThankYouMapper::buildServiceLineItem)
                                        )
                                        add(BookingThankYouMapper.buildDateItem(appointment))
                                        add(BookingThankYouMapper.buildConfirmationCodeItem(appointment.confirmationCode))

                                        val barber = appointment.barber
                                        // The tip selector needs all three: tips enabled in state,
                                        // tips available on the order, and a barber that accepts
                                        // tips. A null barber falls through to the fixed tip line,
                                        // which appears only for a non-zero tip.
                                        if (shouldDisplayTips && order.tipsAvailable && barber?.acceptsTips == true) {
                                            add(
                                                BookingThankYouTipChangeListItem(
                                                    id = "TipChange",
                                                    tipInfo = appointment.tipInfo,
                                                    appointmentIndex = index,
                                                    shouldAllowPreviewingBarberFee = isFirstItemBookedWithGivenBarber,
                                                    enterAnimationPending = enterAnimationPending,
                                                    decorations = listOf(TopGap.Item)
                                                )
                                            )
                                        } else if (appointment.costs.tip.isNotZero()) {
                                            add(BookingThankYouMapper.buildTipItem(appointment.costs.tip))
                                        }
                                        add(
                                            BookingThankYouAddToCalendarListItem(
                                                id = "AddToCalendar",
                                                decorations = listOf(
                                                    TopGap.FirstItem,
                                                    BottomGap.Section
                                                )
                                            )
                                        )
                                    },
                                    decorations = listOf(
                                        roundedShape,
                                        BottomGap.Section,
                                        TopGap.Section
                                    )
                                )
                            )
                        }
                        // Promo, Squire discount, barber discount and gift card rows are each
                        // added only for a non-zero amount. When none apply, the whole section is
                        // omitted.
                        mutableListOf<SquireListItem>().also { footerItems ->

                            val promoCode = order.costs.promoCode.amount.takeIf { it.isNotZero() }
                            if (promoCode != null) {
                                footerItems += LeftRightTextsListItem(
                                    id = "Promo",
                                    decorations = emptyList(),
                                    leftItem = BookingThankYouMapper.themedText(
                                        Text.ResText(R.string.giftCards_purchase_promo_code)
                                    ),
                                    rightItem = BookingThankYouMapper.discountAmountText(promoCode)
                                )
                            }

                            val squireDiscount = order.costs.discounts.amounts.squireDiscount.takeIf { it.isNotZero() }
                            if (squireDiscount != null) {
                                footerItems += BookingThankYouMapper.buildDiscountItem(
                                    discount = squireDiscount,
                                    isAppliedToAllAppointments = true,
                                    decorations = emptyList()
                                )
                            }

                            val barberDiscount = order.costs.discounts.amounts.barberDiscount.takeIf { it.isNotZero() }
                            if (barberDiscount != null) {
                                footerItems += BookingThankYouMapper.buildDiscountItem(
                                    discount = barberDiscount,
                                    isAppliedToAllAppointments = false,
                                    decorations = emptyList()
                                )
                            }

                            order.costs.giftCard?.appliedAmount?.takeIf { it.isNotZero() }?.let { giftCardAppliedAmount ->
                                footerItems += LeftRightTextsListItem(
                                    id = "GiftCardItem",
                                    decorations = emptyList(),
                                    leftItem = BookingThankYouMapper.themedText(
                                        Text.ResText(R.string.gift_card)
                                    ),
                                    rightItem = BookingThankYouMapper.discountAmountText(giftCardAppliedAmount)
                                )
                            }

                            // Decorations are appended to the ones each item was built with here
                            // (all emptyList), so gaps don't double up. Example with 3 items:
                            // [FirstItem + Item, Item, LastItem]. A single item gets both
                            // FirstItem and LastItem. Items without HasDecorations are left as
                            // they are.
                            val promoAndDiscountAndGiftCardSection = footerItems
                                .takeUnless { items -> items.isEmpty() }
                                ?.let { items ->
                                    items.forEachIndexed { index, item ->
                                        if (item is HasDecorations) {
                                            val decorations = item.decorations.toMutableList()
                                            if (index == 0) {
                                                decorations += TopGap.FirstItem
                                            }
                                            decorations += if (index == items.lastIndex) {
                                                BottomGap.LastItem
                                            } else {
                                                BottomGap.Item
                                            }
                                            item.decorations = decorations
                                        }
                                    }
                                    RecyclerViewListItem(
                                        id = "PromoAndDiscountAndGiftCardSection",
                                        items = items,
                                        decorations = listOf(
                                            BookingThankYouMapper.defaultRoundedShape(),
                                            BottomGap.Section,
                                            TopGap.Section
                                        )
                                    )
                                }
                            promoAndDiscountAndGiftCardSection?.let { add(it) }

                            add(BookingThankYouMapper.buildTotalPriceItem(order.costs, paymentMethod, false))
                            add(BookingThankYouMapper.buildTaxesAndFeesItem(order.costs))

                            // Same "_footer" id as in the single-appointment branch. In this
                            // branch it also carries TopGap.Footer to separate it from the total
                            // and taxes rows above.
                            add(
                                RecyclerViewListItem(
                                    id = "${order.id}_footer",
                                    items = BookingThankYouMapper.buildBookedPaymentItems(
                                        order = order,
                                        paymentMethod = paymentMethod
                                    ),
                                    decorations = listOf(
                                        roundedShape,
                                        BottomGap.LastItem,
                                        TopGap.Footer
                                    )
                                )
                            )
                        }
                    }
                }
            }
            is BookingOrder.WaitingList -> {
                mutableListOf<SquireListItem>().apply {
                    BookingThankYouMapper.buildVerifyPhoneItem(
                        phoneVerified = phoneVerified,
                        customer = order.customer
                    )?.let(::add)
                    add(
                        RecyclerViewListItem(
                            id = "${order.id}_header",
                            items = listOf(
                                BookingThankYouWaitingListInfoListItem(
                                    id = "WaitingListInfo",
                                    title = Text.ResText(
                                        R.string.booking_thankyou_wl_status,
                                        listOf(
                                            order.item.barber?.name?.firstName
                                                ?: Text.ResText(R.string.your_barber)
                                        )
                                    ),
                                    subtitle = Text.ResText(
                                        R.string.booking_thankyou_wl_subtitle,
                                        listOf(order.position)
                                    ),
                                    waitingListPosition = Text(order.position.toString()),
                                    decorations = listOf(
                                        TopGap.FirstItem,
                                        BottomGap.LastItem
                                    )
                                )
                            ),
                            decorations = listOf(
                                RoundedShape.All(
                                    Color.ThemeColor(
                                        defAttrRes = R.attr.backgroundColor
                                    ),
                                    cornersRadiusRes = R.dimen.rounded_shape_corner_radius,
                                    RoundedShape.Style.FILL
                                ),
                                BottomGap.Section,
                                TopGap.Section
                            )
                        )
                    )
                    val roundedShape = BookingThankYouMapper.defaultRoundedShape()
                    add(
                        RecyclerViewListItem(
                            id = "${order.id}_main",
                            items = BookingThankYouMapper.buildThankYouItems(
                                bookingOrder = order,
                                paymentMethod = state.paymentMethod,
                                enterAnimationPending = false,
                                tipsEnabled = state.tipsEnabled
                            ),
                            decorations = listOf(
                                roundedShape,
                                BottomGap.LastItem,
                                TopGap.Section
                            )
                        )
                    )

                    add(
                        RecyclerViewListItem(
                            id = "${order.id}_footer",
                            items = buildList<SquireListItem> {
                                add(
                                    BookingThankYouMapper.buildPaymentDetailsTitleItem(
                                        large = true
                                    )
                                )

                                // Google Pay maps to the GOOGLE_PAY brand. Pay-in-person without a
                                // card on file yields a null brand, which still goes to the card
                                // item below.
                                val paymentCardBrand = when (val paymentMethod = state.paymentMethod) {
                                    is PaymentMethod.GooglePay -> PaymentCard.Brand.GOOGLE_PAY
                                    is PaymentMethod.PayInPerson -> when (val card = paymentMethod.cardOnFile) {
                                        is PaymentMethod.PayInPerson.CardOnFile.SquireCardOnFile -> card.savedCard.card.brand
                                        is PaymentMethod.PayInPerson.CardOnFile.StripeCardOnFile -> card.savedCard.card.brand
                                        null -> null
                                    }
                                    is PaymentMethod.PaymentCard -> paymentMethod.card.brand
                                    is PaymentMethod.StripeCard -> paymentMethod.card.brand
                                }
                                val paymentMethodListItem = if (paymentCardBrand == PaymentCard.Brand.GOOGLE_PAY) {
                                    BookingThankYouMapper.buildGooglePayPaymentMethodItem()
                                } else {
                                    // Stripe cards take the last 4 characters of the number.
                                    // takeLast(4) returns the whole string if it is shorter.
                                    // Payment methods without a card give null.
                                    val cardHolderLastFourDigits = when (val paymentMethod = state.paymentMethod) {
                                        is PaymentMethod.PayInPerson -> when (val card = paymentMethod.cardOnFile) {
                                            is PaymentMethod.PayInPerson.CardOnFile.SquireCardOnFile -> card.savedCard.card.lastFourDigits
                                            is PaymentMethod.PayInPerson.CardOnFile.StripeCardOnFile -> card.savedCard.card.number.takeLast(4)
                                            null -> null
                                        }
                                        is PaymentMethod.PaymentCard -> paymentMethod.card.lastFourDigits
                                        is PaymentMethod.StripeCard -> paymentMethod.card.number.takeLast(4)
                                        else -> null
                                    }

                                    BookingThankYouMapper.buildCardPaymentMethodItem(
                                        lastFourDigitsOfHolder = cardHolderLastFourDigits,
                                        brand = paymentCardBrand,
                                        shouldBeMiddleText = true
                                    )
                                }
                                add(paymentMethodListItem)
                                add(
                                    BookingThankYouMapper.buildPaymentInfoItem(
                                        text = Text.ResText(
                                            res = R.string.booking_thankyou_wl_paymenttext_singular
                                        )
                                    )
                                )
                                // Trailing spacer so the footer section ends with the last-item
                                // bottom gap after the payment text.
                                add(
                                    DecoratedListItem(
                                        decorations = listOf(
                                            BottomGap.LastItem
                                        )
                                    )
                                )
                            },
                            decorations = listOf(
                                roundedShape,
                                BottomGap.LastItem
                            )
                        )
                    )
                }
            }
        }

        binding.list.submitList(itemsToSubmit) {}
    }

    /**
     * Builds the confirmed-amount tooltip for the tapped view. It is reached from taxes-and-fees
     * items at both list levels.
     */
    private fun showTooltip(view: View) {
        b_2.U(
            view,
            createTooltip(
                context = view.context,
                textRes = Text.ResText(
                    res = R.string.booking_confirmed_amount_tooltip
                )
            )
        )
    }
}
