/*
 * Shows the confirmation bottom sheet after a booking and turns the booking state into a scrolling
 * list of rounded sections. onViewCreated hides the root, picks the Lottie asset for the order
 * kind and registers the list delegates, which turn taps into BookingThankYou messages passed to
 * send. render runs on every State: it sets the close-button or loader state, starts the entry
 * animation when its event fires, sets the title and rebuilds the whole item list. The list has
 * one layout for a single booked appointment, one for several and one for a waiting-list entry.
 * enterAnimationFinished is written by render, by the skip path and at the end of animateScreenIn,
 * and is read through isEnterAnimationFinished.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you

import hints.showTooltip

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
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.shopLocationListItemDelegate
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
import com.privovik.squireui.utils.awaitEnd
import com.privovik.squireui.utils.setText

import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import toothpick.config.Module
import toothpick.ktp.binding.bind
import toothpick.ktp.binding.module

/**
 * Post-booking bottom sheet. It renders either a booked order (one or several appointments) or a
 * waiting-list entry. The sheet is configured with isHideable = false, so leaving it goes
 * through OnBackClicked, sent by the close button or the back callback.
 */
class BookingThankYouFragment :
    BottomSheetFragment<BookingThankYou.State, BookingThankYou.Msg, BookingThankYou.Deps>(
        layoutId = R.layout.fragment_booking_thank_you
    ) {

    override val viewModelProvider by viewModel<BookingThankYouViewModel>()

    /**
     * Each read of modules builds a fresh Toothpick module that binds the fragment's own arguments
     * as the BookingThankYouArgs instance, so anything resolved from this scope gets the same args
     * the screen was opened with.
     */
    override val modules: Array<Module>
        get() = arrayOf(
            module {
                bind<BookingThankYouArgs>().toInstance(bookingThankYouArgs)
            }
        )

    /**
     * Applied to the sheet behavior in configureBottomSheet, after the base class has done its own
     * configuration.
     */
    private val sheetAppearance = ExpandedBottomSheetAppearance()

    /**
     * Returned by getScrimColor; configureBottomSheet sets a matching transparent ScrimInfo
     * directly on the behavior.
     */
    private val scrimColor = Color.Transparent

    /**
     * Read both when building the injection module and in onViewCreated, where the order kind
     * picks the Lottie asset.
     */
    private val bookingThankYouArgs by FragmentArgumentDelegate<BookingThankYouArgs>()

    /**
     * Set from state in render, forced true on the skip path, and set true locally once
     * animateScreenIn finishes; isEnterAnimationFinished exposes the latest of these writes.
     */
    private var enterAnimationFinished: Boolean = false
    fun isEnterAnimationFinished() = enterAnimationFinished

    /**
     * super runs first, so the appearance, scrim and isHideable set here override whatever the
     * base class configured.
     */
    override fun configureBottomSheet(behavior: SquireBottomSheetBehavior, container: ViewGroup) {
        super.configureBottomSheet(behavior, container)
        with(behavior) {
            setAppearance(this@BookingThankYouFragment.sheetAppearance)
            setScrimInfo(ScrimInfo(Color.Transparent, 0f))
            isHideable = false
        }
    }

    /**
     * The binding comes from the fragment's view, so it can only be used between onViewCreated and
     * view destruction.
     */
    private val binding by viewBindingFragment(FragmentBookingThankYouBinding::bind)

    /**
     * The close button in onViewCreated sends the same OnBackClicked message, so both ways out of
     * the sheet follow one message path.
     */
    override val backButtonCallback: () -> Unit = {
        send(BookingThankYou.Msg.OnBackClicked())
    }

    /**
     * Switches the header between the close button and headerLoader; render assigns its state from
     * state.buttonState on every pass.
     */
    private val buttonOrLoadingDelegate by fragmentButtonOrLoading(
        containerLoadingView = { binding.headerLoader },
        containerView = { binding.close }
    )

    /**
     * The root scroll container takes the navigation-bar bottom padding and the list takes the
     * bottom inset padding, so the last section isn't drawn under the system bar.
     */
    override fun applyInsets() {
        binding.rootThankYou.applyNavigationBarBottomScrollPadding()
        binding.list.applyBottomInsetPadding()
    }

    fun setLoading(isLoading: Boolean) {
    }

    /**
     * Returns the transparent colour held in scrimColor.
     */
    override fun getScrimColor(): Color = scrimColor

    override fun backButtonCallback() = backButtonCallback

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // The root starts fully transparent and stays that way until animateScreenIn sets
            // alpha to 1 or render's skipAnimation branch does, so nothing flashes before the
            // entry animation.
            root.alpha = 0f

            // A waiting-list order gets its own checkmark animation; every booked order, single or
            // multiple, shares the other asset.
            val lottieAnimation = if (bookingThankYouArgs.order is BookingOrder.WaitingList) {
                R.raw.booking_thankyou_anim_wl
            } else {
                R.raw.booking_thankyou_anim
            }

            lottieView.apply {
                setAnimation(lottieAnimation)
                // Playback stops at frame 60 instead of the asset's own last frame, and that stop
                // is what awaitEnd in animateScreenIn waits for.
                setMaxFrame(60)
            }

            close.setOnClickListener { send(BookingThankYou.Msg.OnBackClicked()) }

            // The top-level delegates cover the verify-phone card, the taxes row, plain left/right
            // rows and nested RecyclerViewListItem sections. The inner recyclerViewDelegate set
            // renders the items inside those sections. Text blocks, shop locations and
            // add-to-calendar all send OnItemClicked with only the item id, so the receiver tells
            // them apart by id alone. Tip taps carry both the chosen tip and the appointment
            // index.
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
                    shopLocationListItemDelegate { item -> send(BookingThankYou.Msg.OnItemClicked(item.id)) },
                    paymentMethodDelegate(),
                    addToCalendarDelegate { id -> send(BookingThankYou.Msg.OnItemClicked(id)) },
                    waitingListInfoDelegate(),
                    confirmationCodeDelegate { send(BookingThankYou.Msg.OnConfirmationCodeClicked(it)) }
                )
            )
        }
    }

    /**
     * Runs in the view lifecycle scope, so the animation is cancelled with the view. The checkmark
     * and the overlay fade run at the same time. The overlay waits 240 ms and then fades over 400
     * ms, so it ends about 640 ms after start. The checkmark's length depends on the asset up to
     * frame 60.
     */
    private fun animateScreenIn() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The root becomes visible at once; the overlay above the content still covers it
            // until its fade finishes.
            binding.root.alpha = 1f
            val animateCheckmarkIn = async {
                binding.lottieView.playAnimation()
                binding.lottieView.awaitEnd()
            }
            val animateContentIn = async {
                delay(240)
                // Fading the overlay to 0 reveals the list underneath; awaitEnd suspends until the
                // ViewPropertyAnimator reports the end.
                val animator = binding.overlay.animate()
                    .alpha(0f)
                    .setDuration(400L)
                animator.start()
                animator.awaitEnd()
                animator
            }
            // Both coroutines must finish before EnterAnimationFinished is sent, so the finished
            // signal never arrives before either the checkmark or the overlay fade has ended.
            animateCheckmarkIn.await()
            animateContentIn.join()
            send(BookingThankYou.Msg.EnterAnimationFinished)
            // Set after the message is sent; a later render overwrites it again from
            // state.enterAnimationPending.
            enterAnimationFinished = true
        }
    }

    override fun render(state: BookingThankYou.State) {
        // The state is the source of truth on every render: while enterAnimationPending is true,
        // this resets the flag to false even if a local animation already set it.
        enterAnimationFinished = !state.enterAnimationPending

        // the top right action constants map to the delegate states in declaration order
        buttonOrLoadingDelegate.state = when (state.buttonState.ordinal) {
            0 -> FragmentButtonOrLoadingDelegate.State.ShowButton
            1 -> FragmentButtonOrLoadingDelegate.State.ShowLoading
            2 -> FragmentButtonOrLoadingDelegate.State.ShowSuccess
            else -> throw NoWhenBranchMatchedException()
        }

        // The animation starts only when animateInEvent is present and getContentIfNotHandled
        // returns content; a null event or a null result leaves the screen as it is.
        state.animateInEvent?.getContentIfNotHandled()?.let {
            animateScreenIn()
        }

        // Skipping jumps straight to the end state of animateScreenIn: root visible, overlay
        // cleared and the flag set, overriding the value derived from state above.
        if (state.skipAnimation) {
            binding.root.alpha = 1f
            binding.overlay.alpha = 0f
            enterAnimationFinished = true
        }

        val order = state.order

        // A booked order with two or more apptItems gets the multi-booking title and one with a
        // single appointment gets the plain title; a waiting-list order always gets its own title.
        val titleText = when (order) {
            is BookingOrder.Booked -> {
                if (order.apptItems.size > 1) Text.ResText(R.string.booking_thankyou_title_multi_booking)
                else Text.ResText(R.string.booking_thankyou_title)
            }
            is BookingOrder.WaitingList -> Text.ResText(R.string.booking_thankyou_wl_title)
        }

        binding.title.setText(titleText)
        val phoneVerified = state.phoneVerified

        // Every branch builds a fresh list on each render and hands the whole list to setItems at
        // the end.
        val itemsToSubmit = when (order) {
            is BookingOrder.Booked -> {
                val enterAnimationPending = state.enterAnimationPending
                val shouldDisplayTips = state.tipsEnabled
                val paymentMethod = state.paymentMethod
                // Layout for exactly one appointment: the optional verify-phone card, a main
                // section from buildThankYouItems, then a payment footer section.
                if (order.apptItems.size == 1) {
                    mutableListOf<SquireListItem>().apply {
                        // The mapper may return null, in which case no verify-phone card is added;
                        // when present, it is always the first item in every branch.
                        BookingThankYouMapper.buildVerifyPhoneItem(
                            isNewCustomer = !phoneVerified,
                            customer = order.payingCustomer
                        )?.let(::add)
                        // The same shape instance decorates both the main and the footer section,
                        // so both get identical rounded backgrounds.
                        val roundedShape = BookingThankYouMapper.defaultRoundedShape()
                        add(
                            RecyclerViewListItem(
                                id = "${order.id}_main",
                                items = BookingThankYouMapper.buildThankYouItems(
                                    order = order,
                                    paymentMethod = paymentMethod,
                                    tippingAllowed = enterAnimationPending,
                                    tipChangeAllowed = shouldDisplayTips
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
                    // Layout for several appointments: the optional verify-phone card, one rounded
                    // section per appointment, an optional promo and discount section, then the
                    // total and taxes rows, and the payment footer last.
                    mutableListOf<SquireListItem>().apply {
                        BookingThankYouMapper.buildVerifyPhoneItem(
                            isNewCustomer = !phoneVerified,
                            customer = order.payingCustomer
                        )?.let(::add)
                        val roundedShape = BookingThankYouMapper.defaultRoundedShape()
                        order.apptItems.forEachIndexed { index, appointment ->

                            // if all the items are booked with the same barber, we only want to
                            // display the barber related views (tip and barber's taxes and fees)
                            // only once - for the first item booked with this barber
                            val isFirstItemBookedWithGivenBarber =
                                order.apptItems.indexOfFirst {
                                    // Barbers are compared by id, and two appointments with no
                                    // barber compare equal. For barbers A, B, A, index 2 finds its
                                    // first match at 0, so only indexes 0 and 1 count as first.
                                    // Among several barberless appointments, only the earliest one
                                    // counts as first.
                                    it.barber?.id == appointment.barber?.id
                                } == index

                            add(
                                RecyclerViewListItem(
                                    id = "${order.id}_appt_${appointment.id}",
                                    items = mutableListOf<SquireListItem>().apply {
                                        // The first service is shown together with the barber, and
                                        // drop(1) lists only the remaining services; an
                                        // appointment with no services adds no extra service
                                        // lines.
                                        add(BookingThankYouMapper.mapBookedBarberAndMainServiceItem(appointment))
                                        addAll(
                                            appointment.services.drop(1)
                                                .map(BookingThankYouMapper::buildServiceLineItem)
                                        )
                                        add(BookingThankYouMapper.buildDateItem(appointment))
                                        add(BookingThankYouMapper.buildConfirmationCodeItem(appointment.confirmationCode))

                                        val barber = appointment.barber
                                        // The editable tip row needs three things: tips enabled in
                                        // state, late tipping allowed on the order, and a barber
                                        // that supports it, which a null barber never satisfies.
                                        // Otherwise a non-zero tip is shown as a static line, and
                                        // a zero tip shows no tip row at all.
                                        if (shouldDisplayTips && order.canApplyLateTipping && barber?.supportsLateTipping == true) {
                                            // The ids TipChange and AddToCalendar repeat in every
                                            // appointment section, but each nested list holds at
                                            // most one of each.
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
                                        } else if (appointment.costs.tipAmount.isNotZero()) {
                                            add(BookingThankYouMapper.buildTipItem(appointment.costs.tipAmount))
                                        }
                                        // Every appointment section ends with its own
                                        // add-to-calendar row; its taps reach OnItemClicked with
                                        // the id AddToCalendar.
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
                        // footerItems gathers the promo total, the membership discount, the other
                        // discount and the applied gift card in that order. A row is added only
                        // when its amount is non-zero.
                        mutableListOf<SquireListItem>().also { footerItems ->

                            val promoCode = order.costs.promos.total.takeIf { it.isNotZero() }
                            // The promo row is built inline with a themed label instead of through
                            // buildDiscountItem.
                            if (promoCode != null) {
                                footerItems += LeftRightTextsListItem(
                                    id = "Promo",
                                    decorations = emptyList(),
                                    left = with(BookingThankYouMapper) {
                                        Text.ResText(R.string.giftCards_purchase_promo_code).themed()
                                    },
                                    right = with(BookingThankYouMapper) { promoCode.discountAmountText() }
                                )
                            }

                            // The membership discount goes to buildDiscountItem flagged as a
                            // membership discount, and unknownDiscount further down goes in with
                            // the flag false.
                            val squireDiscount = order.costs.discounts.breakdown.membershipDiscount.takeIf { it.isNotZero() }
                            if (squireDiscount != null) {
                                footerItems += BookingThankYouMapper.buildDiscountItem(
                                    discountAmount = squireDiscount,
                                    isMembershipDiscount = true,
                                    decorations = emptyList()
                                )
                            }

                            val barberDiscount = order.costs.discounts.breakdown.unknownDiscount.takeIf { it.isNotZero() }
                            if (barberDiscount != null) {
                                footerItems += BookingThankYouMapper.buildDiscountItem(
                                    discountAmount = barberDiscount,
                                    isMembershipDiscount = false,
                                    decorations = emptyList()
                                )
                            }

                            // Added only when the order has a gift card with a non-zero amount; a
                            // missing gift card or a missing amount adds nothing.
                            order.costs.giftCard?.amount?.takeIf { it.isNotZero() }?.let { giftCardAppliedAmount ->
                                footerItems += LeftRightTextsListItem(
                                    id = "GiftCardItem",
                                    decorations = emptyList(),
                                    left = with(BookingThankYouMapper) {
                                        Text.ResText(R.string.gift_card).themed()
                                    },
                                    right = with(BookingThankYouMapper) { giftCardAppliedAmount.discountAmountText() }
                                )
                            }

                            // Only items that implement HasDecorations are changed. The first gets
                            // TopGap.FirstItem, the last gets BottomGap.LastItem and every other
                            // item gets BottomGap.Item. For three rows, row 0 gets FirstItem and
                            // Item, row 1 gets Item, and row 2 gets LastItem. A single row gets
                            // both FirstItem and LastItem.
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
                                            // The new decorations are assigned back onto the item
                                            // itself, so the same objects placed in the section
                                            // carry the adjusted gaps.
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
                            // With no promo, discount or gift-card rows the section is null and
                            // skipped entirely, so no empty rounded card appears.
                            promoAndDiscountAndGiftCardSection?.let { add(it) }

                            // The total and taxes rows sit at the top level of the list, between
                            // the discount section and the footer, outside any rounded section.
                            add(BookingThankYouMapper.buildTotalPriceItem(order.costs, paymentMethod, false))
                            add(BookingThankYouMapper.buildTaxesAndFeesItem(order.costs))

                            // Uses the same payment builder as the single-appointment footer but
                            // adds TopGap.Footer above it.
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
                // Waiting-list layout: the optional verify-phone card, a status header, the main
                // summary without tipping, and a payment footer built here instead of by
                // buildBookedPaymentItems.
                mutableListOf<SquireListItem>().apply {
                    BookingThankYouMapper.buildVerifyPhoneItem(
                        isNewCustomer = !phoneVerified,
                        customer = order.payingCustomer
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
                                            order.waitingListApptItem.barber?.name?.first
                                                ?: Text.ResText(R.string.your_barber)
                                        )
                                    ),
                                    subtitle = Text.ResText(
                                        R.string.booking_thankyou_wl_subtitle,
                                        listOf(order.waitingListPosition)
                                    ),
                                    waitingListPosition = Text.PlainText(order.waitingListPosition.toString()),
                                    decorations = listOf(
                                        TopGap.FirstItem,
                                        BottomGap.LastItem
                                    )
                                )
                            ),
                            decorations = listOf(
                                RoundedShape.All(
                                    Color.ThemeColor(
                                        attr = R.attr.backgroundColor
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
                                order = order,
                                paymentMethod = state.paymentMethod,
                                tippingAllowed = false,
                                tipChangeAllowed = state.tipsEnabled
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
                                // The title is always built with isCardOnFile = true, whatever the
                                // payment method is.
                                add(
                                    BookingThankYouMapper.buildPaymentDetailsTitleItem(
                                        isCardOnFile = true
                                    )
                                )

                                // Google Pay maps to the GOOGLE_PAY brand. No payment method yields
                                // a null brand, which still goes to the card item below.
                                val paymentCardBrand = when (val paymentMethod = state.paymentMethod) {
                                    is PaymentMethod.GooglePay -> PaymentCard.Brand.GOOGLE_PAY
                                    is PaymentMethod.PayInPerson -> when (val card = paymentMethod.cardOnFile) {
                                        is PaymentMethod.PayInPerson.CardOnFile.SquireCardOnFile -> card.card.card.brand
                                        is PaymentMethod.PayInPerson.CardOnFile.StripeCardOnFile -> card.card.cardInfo.brand
                                        // A pay-in-person method with no card on file gives a null
                                        // brand, just like having no payment method at all.
                                        null -> null
                                    }
                                    is PaymentMethod.PaymentCard -> paymentMethod.card.brand
                                    is PaymentMethod.StripeCard -> paymentMethod.cardInfo.brand
                                    null -> null
                                }
                                // For example, GooglePay yields the GOOGLE_PAY brand and gets the
                                // Google Pay item; every other method, including none, goes to the
                                // card item with whatever brand it resolved.
                                val paymentMethodListItem = if (paymentCardBrand == PaymentCard.Brand.GOOGLE_PAY) {
                                    BookingThankYouMapper.buildGooglePayPaymentMethodItem()
                                } else {
                                    // Payment methods without a card give null.
                                    val cardHolderLastFourDigits = when (val paymentMethod = state.paymentMethod) {
                                        is PaymentMethod.PayInPerson -> when (val card = paymentMethod.cardOnFile) {
                                            is PaymentMethod.PayInPerson.CardOnFile.SquireCardOnFile -> card.card.card.last4
                                            is PaymentMethod.PayInPerson.CardOnFile.StripeCardOnFile -> card.card.cardInfo.last4
                                            null -> null
                                        }
                                        is PaymentMethod.PaymentCard -> paymentMethod.card.last4
                                        is PaymentMethod.StripeCard -> paymentMethod.cardInfo.last4
                                        else -> null
                                    }

                                    // For pay-in-person without a card on file, or no method at
                                    // all, both cardNumbers and brand are null when they reach the
                                    // card item.
                                    BookingThankYouMapper.buildCardPaymentMethodItem(
                                        cardNumbers = cardHolderLastFourDigits,
                                        brand = paymentCardBrand,
                                        isCardOnFile = true
                                    )
                                }
                                add(paymentMethodListItem)
                                add(
                                    BookingThankYouMapper.buildPaymentInfoItem(
                                        text = Text.ResText(
                                            id = R.string.booking_thankyou_wl_paymenttext_singular
                                        )
                                    )
                                )
                                // A trailing empty item that carries only BottomGap.LastItem,
                                // giving the footer's last visible row its closing space.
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

        // The freshly built list replaces the previous items on every render; the completion
        // callback does nothing.
        binding.list.setItems(itemsToSubmit) {}
    }

    /**
     * Called by both taxesAndFeesDelegate registrations. The call inside passes two arguments, so
     * it goes to the imported hints.showTooltip, not back into this one-parameter function. The
     * tooltip text is the same fixed resource whichever row was tapped.
     */
    private fun showTooltip(view: View) {
        showTooltip(
            view,
            createTooltip(
                context = view.context,
                textRes = Text.ResText(
                    id = R.string.booking_confirmed_amount_tooltip
                )
            )
        )
    }
}
