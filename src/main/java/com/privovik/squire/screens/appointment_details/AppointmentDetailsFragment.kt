/*
 * Shows the details of one booked appointment. On each state the flow delivers, render turns
 * AppointmentDetails.State into a UiModel covering the header, rating, per-item rows, costs,
 * payment sources and footer buttons, then binds that model onto the view binding. A null booking
 * yields MainContentFirstLoading, which shows only the main loading indicator. Clicks and the back
 * button are turned into listeners or AppointmentDetails.Msg dispatches, so changes come back
 * through a new state. Dynamic rows are cleared and rebuilt on every render, and the screen's
 * dependencies are added to the injection scope through modules().
 */
package com.privovik.squire.screens.appointment_details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.privovik.alerts.provideViewModel
import com.privovik.common.Money
import com.privovik.common.insets.applyInsets
import com.privovik.common.presentation.fragments.FragmentAnimation
import com.privovik.common.presentation.fragments.FragmentTransition
import com.privovik.common.presentation.fragments.flow.FlowContainerFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.time.ShopDateTime
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.MoneyUtils
import com.privovik.common.utils.applyVisibility
import com.privovik.common.utils.formatDate
import com.privovik.common.utils.formatSpecificTime
import com.privovik.common.utils.viewBindingFragment
import com.privovik.resources.Color
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentAppointmentDetailsBinding
import com.privovik.squire.screens.appointment_details.data.AppointmentDetailsArgs
import com.privovik.squire.screens.appointment_details.data.ShopStaticMapFailedLoadingException
import com.privovik.squire.screens.appt_reviews.headless.helper.ReviewState
import com.privovik.squire.utils.toPaymentSource
import com.privovik.squireui.glide.SimpleGlideRequestListener
import com.privovik.squireui.images.SquireAvatarView
import com.privovik.squireui.rows.RowInput
import com.privovik.squireui.rows.RowPayment
import com.google.android.material.textview.MaterialTextView
import android.telephony.PhoneNumberUtils
import app.ui.handlers.ClickDispatcher
import java.util.Locale
import reporting.ErrorReporter
import toothpick.config.Module
import java.time.ZonedDateTime

/**
 * The flow base class is typed by the screen's State, Msg and Deps and supplies dispatch, scope
 * and the render loop that this class overrides.
 */
class AppointmentDetailsFragment : FlowContainerFragment<AppointmentDetails.State, AppointmentDetails.Msg, AppointmentDetails.Deps>(2131558527) {

    override val animation = FragmentAnimation.Modal

    override val transition = FragmentTransition.standard()

    /**
     * Built on first access with no synchronization (LazyThreadSafetyMode.NONE), so it must only
     * be read from one thread. The factory receives the fragment's scope and the fragment itself.
     */
    override val viewModelProvider: AppointmentDetailsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        provideViewModel(
            this,
            ViewModelFactory(scope(), this),
            AppointmentDetailsViewModel::class.java,
        )
    }

    /**
     * Bound through viewBindingFragment using the generated bind function, so it is only usable
     * while the fragment's view exists, between onViewCreated and view destruction.
     */
    val binding: FragmentAppointmentDetailsBinding by viewBindingFragment(FragmentAppointmentDetailsBinding::bind)

    /**
     * Read and written through FragmentArgumentDelegate rather than a plain field; internal so
     * that code in the same module can set it when creating the fragment.
     */
    internal var appointmentDetailsArgs: AppointmentDetailsArgs by FragmentArgumentDelegate()

    /**
     * Back presses are sent to the view model as the Back message instead of being handled here,
     * so navigation stays under the state flow.
     */
    override val backButtonCallback: () -> Unit = {
        this.dispatch(
            AppointmentDetails.Msg.ViewClickedMsg.Back,
        )
    }

    /**
     * Runs super first so the base class can finish its own view setup before these static
     * listeners are attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each static button gets its own AppointmentDetailsClickListener with a distinct integer
        // from 1 to 8. Index 0 is assigned to rateAppointment in render, so the listener can tell
        // the sources apart only if these numbers stay unique.
        binding.closeButton.setOnClickListener(AppointmentDetailsClickListener(this, 1))
        binding.shopDirections.setOnClickListener(AppointmentDetailsClickListener(this, 2))
        binding.taxes.setOnClickListener(AppointmentDetailsClickListener(this, 3))
        binding.promoCode.setOnClickListener(AppointmentDetailsClickListener(this, 4))
        binding.addPromoCode.setOnClickListener(AppointmentDetailsClickListener(this, 5))
        binding.reschedule.setOnClickListener(AppointmentDetailsClickListener(this, 6))
        binding.cancel.setOnClickListener(AppointmentDetailsClickListener(this, 7))
        binding.rebook.setOnClickListener(AppointmentDetailsClickListener(this, 8))
    }

    /**
     * Calls the base insets setup first, then applies insets to the root of this screen's binding.
     */
    override fun setupInsets() {
        super.setupInsets()
        binding.root.applyInsets()
    }

    /**
     * Called for every new state, so every view it touches is set again each time, and every
     * container it fills is emptied before it is refilled.
     */
    override fun render(
        state: AppointmentDetails.State,
    ) {
        val booking = state.booking
        // A non-null booking gives the full MainContent, and any other state gives the
        // first-loading placeholder. Nothing below depends on anything from an earlier render.
        val uiModel: UiModel = if (booking != null) {
            val isPaid = booking.isPaid()
            // The paid flag picks between two resource texts. The same text becomes the status,
            // which the header shows only for a cancelled booking.
            val headerText = if (isPaid) {
                Text.ResText(2131952314)
            } else {
                Text.ResText(2131951723)
            }
            val shop = booking.shop
            // PhoneNumberUtils.formatNumber returns null when it cannot format the number for the
            // device's country, and the raw number is kept in that case. A missing phone leaves
            // formattedPhone null.
            val formattedPhone = shop.phone?.let {
                PhoneNumberUtils.formatNumber(it, Locale.getDefault().country) ?: it
            }
            // Address and phone are joined with a newline after nulls are dropped. If only the
            // address exists there is no trailing newline, and if both are missing the text is
            // empty. Shop info and directions are shown only while the booking is not cancelled.
            val headerInfo = UiModel.MainContent.HeaderInfo(
                mapUrl = shop.staticMapUrl,
                shopId = shop.id,
                shopTitle = Text.PlainText(shop.name),
                displayStatus = booking.isCancelled,
                status = headerText,
                displayShopInfo = !booking.isCancelled,
                formattedAddress = Text.PlainText(
                    listOfNotNull(shop.address, formattedPhone).joinToString("\n"),
                ),
                shopAppointmentType = Text.ResText(
                    if (isPaid) 2131952316 else 2131951726,
                ),
            )

            val reviewState = state.localApptReviewCacheInfo
            // The first item drives the rating and the past-time check. first() throws on an empty
            // item list, so a booking must hold at least one item.
            val appointmentItem = booking.items.first()
            val rating = appointmentItem.ratingInfo
            // reviewsEnabled is compared with true, so a null setting counts as disabled.
            val isShopRatingAllowed = shop.settings.reviewsEnabled == true
            val filledStar = Image.TintedImage(Color.ThemeColor(R.attr.colorSemanticStarFilled), Image.ResImage(2131231491))
            // Both star images use the same drawable. The empty star is tinted with the empty-star
            // theme colour at half alpha.
            val emptyStar = Image.TintedImage(
                Color.AlphaColor(0.5f, Color.ThemeColor(R.attr.colorSemanticStarEmpty)),
                Image.ResImage(2131231491),
            )
            // A rating saved locally for this appointment id is used only when its cached entry is
            // ReviewState.Reviewed. Any other entry, or no entry, gives null.
            val localRating = (reviewState[appointmentItem.appointmentId] as? ReviewState.Reviewed)?.rating
            val barber = appointmentItem.barber

            // The add-rating button needs ratings enabled, shop reviews allowed, an item that can
            // be rated, no local rating yet and a known barber. Once a local rating exists the
            // button is hidden, even before the server rating arrives.
            val ratingInfo = UiModel.MainContent.RatingInfo(
                displayAddRating = state.ratingsEnabled && isShopRatingAllowed && rating.canBeRated && localRating == null && barber != null,
                currentRatingInfo = (localRating ?: rating.rating)
                    ?.takeIf {
                        state.ratingsEnabled && isShopRatingAllowed
                    }
                    ?.let { ratingValue ->
                        val currentRating = ratingValue.toInt()
                        UiModel.MainContent.RatingInfo.CurrentRatingInfo(
                            ratingTitle = Text.ResPluralText(2131820544, currentRating),
                            reviewerImage = barber?.photo,
                            reviewerName = barber?.name?.first ?: "",
                            star1 = if (currentRating >= 1) filledStar else emptyStar,
                            star2 = if (currentRating >= 2) filledStar else emptyStar,
                            star3 = if (currentRating >= 3) filledStar else emptyStar,
                            star4 = if (currentRating >= 4) filledStar else emptyStar,
                            star5 = if (currentRating >= 5) filledStar else emptyStar,
                        )
                    },
            )

            // All prices use the shop currency, whatever the locale of the device.
            val currency = shop.currency
            val internalAppointmentInfo = booking.items.map { apptItem ->
                val priceColor = Color.ThemeColor(R.attr.colorSemanticPrice)
                // Each item row shows that item's total price, formatted with
                // MoneyUtils.moneyFormatterWithDigits and tinted with the price colour.
                val itemPrice = Money(currency, apptItem.prices.total.amount)
                    .format(MoneyUtils.moneyFormatterWithDigits)
                // Each item keeps its full appointment object, which is later handed to that row's
                // click dispatcher.
                UiModel.MainContent.InternalApptInfo(
                    imageUrl = apptItem.itemId,
                    providerName = apptItem.barber?.name?.toString() ?: "",
                    serviceName = apptItem.services.joinToString(transform = { it.name }),
                    dateText = Text.TemporalText(
                        apptItem.startTime.zonedDateTime,
                        2131951975,
                        listOf(
                            Text.PlainText(formatDate(apptItem.startTime.zonedDateTime)),
                            formatSpecificTime(apptItem.startTime, 8),
                        ),
                    ),
                    apptSchedulingId = apptItem.schedulingId,
                    apptPrice = Text.ColoredText(priceColor, Text.PlainText(itemPrice)),
                    displayErrorPrice = false,
                    appointment = apptItem,
                )
            }
            // The subtotal is summed from each item's subtotal rather than read from
            // booking.costs. The taxes, fees and total below come from costs.
            val subtotalPrice = booking.items.sumOf { item -> item.prices.subtotal.amount }
            val costs = booking.costs
            val taxesPrice = costs.taxes.amount.amount
            // Each tax becomes a name and formatted amount pair. These pairs are shown as rows
            // only when the taxes section is expanded.
            val taxesPricesList = costs.taxes.items.map { taxInfo ->
                Pair(taxInfo.name, toPlainMoneyText(currency, taxInfo.amount.amount))
            }
            val feesPrice = costs.fees.amount.amount
            val totalRefunded = costs.refunds.amount
            // The displayed total is net of refunds. For example, a costs total of 50.00 with
            // 10.00 refunded shows 40.00.
            val total = costs.total.amount.amount - totalRefunded.amount
            val tipsPrice = Text.ColoredText(
                Color.ThemeColor(R.attr.colorSemanticTips),
                toPlainMoneyText(currency, costs.tips.amount.amount),
            )
            val membershipDiscount = costs.discounts.membership.amount
            val promoDiscount = costs.promo.amount
            val payments = booking.paymentInfo.payments
            // A single completed payment is enough to hide the promo discount price and both
            // payment info texts below.
            val hasCompletedPayment = payments.any { it.isCompleted }
            // Taxes, fees and refunds are shown only when their amounts are positive or non-zero.
            // Membership and promo discounts follow their own isNonZero checks.
            val costsInfo = UiModel.MainContent.CostsInfo(
                subtotal = toPlainMoneyText(currency, subtotalPrice),
                taxesInfo = UiModel.MainContent.CostsInfo.TaxesInfo(
                    price = toPlainMoneyText(currency, taxesPrice),
                    displayTax = taxesPrice > 0,
                    displayIcon = taxesPricesList.isNotEmpty(),
                    taxesList = taxesPricesList,
                    showMore = state.taxesExpanded,
                ),
                fees = toPlainMoneyText(currency, feesPrice),
                displayFees = feesPrice > 0,
                total = toPlainMoneyText(currency, total),
                tips = tipsPrice,
                displayMembershipDiscounts = membershipDiscount.isNonZero(),
                membershipDiscounts = membershipDiscount.toColoredText(),
                refunds = totalRefunded.toColoredText(),
                displayRefunds = totalRefunded.isNonZero(),
                promoInfo = UiModel.MainContent.CostsInfo.PromoInfo(
                    displayCoupon = booking.canAddPromoCode,
                    displayDiscount = promoDiscount.isNonZero(),
                    displayDiscountPrice = !hasCompletedPayment,
                    discount = promoDiscount.toColoredText(),
                    displayDiscountApplicationLoading = state.isApplyingPromo,
                ),
            )

            // Payments are read by position: the first becomes the main payment source and the
            // second the gift card source. Any payment after the second is not shown.
            val paymentSource = payments.firstOrNull()?.toPaymentSource()
            val giftCardSource = payments.getOrNull(1)?.toPaymentSource()
            // The payment info text is shown unless the main source is a gift card or a payment
            // has completed. A null source also passes the gift-card check. The text wording
            // depends on whether the booking has more than one item.
            val paymentSourceInfo = UiModel.MainContent.PaymentSourceInfo(
                paymentSource = paymentSource,
                displayPaymentSource = paymentSource != null && !booking.isCancelled,
                displayPaymentInfoText = paymentSource?.type != RowPayment.UiPaymentType.GIFTCARD && !hasCompletedPayment,
                paymentInfoText = if (booking.items.size > 1) {
                    Text.ResText(2131952855)
                } else {
                    Text.ResText(2131952856)
                },
                giftCardSource = giftCardSource,
                displayGiftCardSource = giftCardSource != null,
                displayGiftCardInfoText = !hasCompletedPayment,
            )
            // Past is judged by the first item's start, compared with the current time in the
            // shop's own time zone rather than the device's.
            val isPast = appointmentItem.startTime < ShopDateTime(ZonedDateTime.now(shop.zoneId))
            // Cancel is offered for a live, upcoming booking and rebook for a cancelled or past
            // one, so they never show together. Reschedule also requires the booking to be unpaid.
            // For example, a past, uncancelled, paid booking shows only rebook.
            val actionFooterInfo = UiModel.MainContent.ActionButtonsInfoFooter(
                displayCancelButton = !booking.isCancelled && !isPast,
                displayRebookButton = booking.isCancelled || isPast,
                displayRescheduleButton = !booking.isCancelled && !isPast && !booking.isPaid(),
            )
            // The processing flag is stored as barberAvatarsVisible, and binding uses it to hide
            // the cost rows while processing is under way.
            UiModel.MainContent(
                barberAvatarsVisible = state.isProcessing,
                headerInfo = headerInfo,
                ratingInfo = ratingInfo,
                internalAppointmentInfo = internalAppointmentInfo,
                costsInfo = costsInfo,
                paymentSourceInfo = paymentSourceInfo,
                actionButtonsInfoFooter = actionFooterInfo,
            )
        } else {
            UiModel.MainContentFirstLoading
        }
        // Loading and content visibility are mutually exclusive: exactly one of the indicator and
        // the scroll view is visible.
        val showLoading = uiModel is UiModel.MainContentFirstLoading
        with(binding) {
            mainProcessingIndicator.setVisibility(if (showLoading) View.VISIBLE else View.GONE)
            mainProcessingIndicator.setLoading(showLoading)
            scrollView.setVisibility(if (!showLoading) View.VISIBLE else View.GONE)
            if (uiModel is UiModel.MainContent) {
                val headerInfo = uiModel.headerInfo
                val context = requireContext()
                // With a map URL, Glide decides the map's visibility through its callbacks. With a
                // null or empty URL, the map image and pin are hidden right away.
                if (!headerInfo.mapUrl.isNullOrEmpty()) {
                    Glide.with(shopLocationImage)
                        .load(headerInfo.mapUrl)
                        .listener(
                            SimpleGlideRequestListener(
                                {
                                    // This callback hides the map and pin and reports
                                    // ShopStaticMapFailedLoadingException with the shop id and the
                                    // shop name resolved to a string.
                                    shopLocationImage.setVisibility(View.GONE)
                                    shopLocationPin.setVisibility(View.GONE)

                                    ErrorReporter.instance.report(
                                        ShopStaticMapFailedLoadingException(
                                            headerInfo.shopId,
                                            headerInfo.shopTitle
                                                .resolve(
                                                    requireContext(),
                                                )
                                                .toString(),
                                        ),
                                    )
                                },
                                {
                                    // This callback makes the map and pin visible again. That is
                                    // needed because an earlier render may have hidden them.
                                    shopLocationImage.setVisibility(View.VISIBLE)
                                    shopLocationPin.setVisibility(View.VISIBLE)
                                },
                            ),
                        )
                        .into(
                            shopLocationImage,
                        )
                } else {
                    shopLocationImage.setVisibility(View.GONE)
                    shopLocationPin.setVisibility(View.GONE)
                }
                shopName.text = headerInfo.shopTitle.resolve(
                    context,
                )
                // The cancelled-status label is visible only for cancelled bookings, but its text
                // is set on every render.
                shopCancelledStatus.setVisibility(if (headerInfo.displayStatus) View.VISIBLE else View.GONE)
                shopCancelledStatus.text = headerInfo.status.resolve(
                    context,
                )
                shopAddressAndPhone.setVisibility(if (headerInfo.displayShopInfo) View.VISIBLE else View.GONE)
                shopDirections.setVisibility(if (headerInfo.displayShopInfo) View.VISIBLE else View.GONE)
                shopAddressAndPhone.text = headerInfo.formattedAddress.resolve(
                    context,
                )
                orderStatus.text = headerInfo.shopAppointmentType.resolve(
                    context,
                )

                rateAppointment.setVisibility(if (uiModel.ratingInfo.displayAddRating) View.VISIBLE else View.GONE)
                // This listener is created again on every render with index 0, unlike the static
                // listeners set once in onViewCreated.
                rateAppointment.setOnClickListener(AppointmentDetailsClickListener(this@AppointmentDetailsFragment, 0))

                // The rating block shows only when a current rating exists. Its views are filled
                // only in that case, so a hidden block may still hold content from an earlier
                // render.
                appointmentRatingLayout.setVisibility(if (uiModel.ratingInfo.currentRatingInfo != null) View.VISIBLE else View.GONE)
                uiModel.ratingInfo.currentRatingInfo?.also { ratingInfo ->
                    val ratingInfoContext = requireContext()
                    appointmentRatingTitle.text = ratingInfo.ratingTitle.resolve(ratingInfoContext)
                    // The avatar loads with the reviewer's first name and the optional photo URL.
                    // The name is empty when no barber is known.
                    appointmentRatingAvatar.setState(SquireAvatarView.State.Load(ratingInfo.reviewerName, ratingInfo.reviewerImage?.url))
                    appointmentRatingStar1.setImageDrawable(ratingInfo.star1.resolve(ratingInfoContext))
                    appointmentRatingStar2.setImageDrawable(ratingInfo.star2.resolve(ratingInfoContext))
                    appointmentRatingStar3.setImageDrawable(ratingInfo.star3.resolve(ratingInfoContext))
                    appointmentRatingStar4.setImageDrawable(ratingInfo.star4.resolve(ratingInfoContext))
                    appointmentRatingStar5.setImageDrawable(ratingInfo.star5.resolve(ratingInfoContext))
                }

                // The container is cleared first, because render runs for every state and would
                // otherwise add the item rows again each time.
                orderItems.removeAllViews()
                // Each item inflates a fresh row without attaching it to the parent, fills it, and
                // then adds it explicitly at the end of the loop.
                uiModel.internalAppointmentInfo.forEach { apptInfo ->
                    val itemView = LayoutInflater.from(orderItems.context)
                        .inflate(2131558640, orderItems, false)
                    val itemLayout = itemView as ConstraintLayout
                    // Child views of the item row; a missing one fails like a generated view binding does
                    val actionText = ViewBindings.findChildViewById<MaterialTextView>(itemView, 2131361960)
                        ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(2131361960))
                    val providerRow = ViewBindings.findChildViewById<RowInput>(itemView, 2131361961)
                        ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(2131361961))
                    ViewBindings.findChildViewById<MaterialTextView>(itemView, 2131361962)
                        ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(2131361962))
                    val schedulingIdText = ViewBindings.findChildViewById<MaterialTextView>(itemView, 2131361963)
                        ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(2131361963))
                    val servicesRow = ViewBindings.findChildViewById<RowInput>(itemView, 2131361964)
                        ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(2131361964))
                    val dateRow = ViewBindings.findChildViewById<RowInput>(itemView, 2131361965)
                        ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(2131361965))
                    val priceRow = ViewBindings.findChildViewById<RowInput>(itemView, 2131361966)
                        ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(2131361966))

                    providerRow.setInput(apptInfo.providerName)
                    servicesRow.setInput(apptInfo.serviceName)
                    dateRow.setInput(apptInfo.dateText)
                    schedulingIdText.text = apptInfo.apptSchedulingId
                    val apptPrice = apptInfo.apptPrice
                    // A null price hides the price row. A price makes the row visible, unfilled,
                    // and enabled according to displayErrorPrice.
                    if (apptPrice == null) {
                        priceRow.setVisibility(View.GONE)
                    } else {
                        priceRow.setVisibility(View.VISIBLE)
                        priceRow.setFilled(false)
                        priceRow.setInput(apptPrice)
                        priceRow.setEnabled(apptInfo.displayErrorPrice)
                    }
                    // Each row's action text gets a ClickDispatcher carrying index 2 and that
                    // row's own apptInfo, so the click knows which item it came from.
                    actionText.setOnClickListener(
                        ClickDispatcher(
                            this@AppointmentDetailsFragment,
                            2,
                            apptInfo,
                        ),
                    )
                    orderItems.addView(itemLayout)
                }

                // The cost rows are hidden while processing; the rows below also need their own content to show.
                val rowsEnabled = !uiModel.barberAvatarsVisible
                subtotal.applyVisibility(rowsEnabled)
                total.applyVisibility(rowsEnabled)

                val costsInfo = uiModel.costsInfo
                subtotal.setInput(costsInfo.subtotal)

                val taxesInfo = costsInfo.taxesInfo
                taxes.setInput(taxesInfo.price)
                // Taxes show only when the rows are enabled and the tax amount is above zero.
                taxes.setVisibility(if (rowsEnabled && taxesInfo.displayTax) View.VISIBLE else View.GONE)
                // Expanded tax rows are rebuilt from scratch on every render, for the same reason
                // as the item rows.
                taxesContainer.removeAllViews()
                // takeIf returns INVISIBLE only when there is no tax breakdown; otherwise it
                // yields null and the elvis gives VISIBLE. Using INVISIBLE rather than GONE keeps
                // the icon's space in the layout.
                taxes.showMore.visibility = View.INVISIBLE.takeIf {
                    taxesInfo.displayIcon.not()
                } ?: View.VISIBLE
                // Tax rows are created only when taxesExpanded is set in the state. Collapsing
                // therefore leaves the container empty after the removeAllViews above.
                if (taxesInfo.showMore) {
                    taxesInfo.taxesList.forEach { taxItem ->
                        val taxRow = RowInput(root.context)
                        taxRow.setLabel(taxItem.first)
                        taxRow.setInput(taxItem.second)
                        taxRow.setTextSize(2131166244)
                        // Each tax row wraps its content and gets start, top and end margins from
                        // dimension resources, with no bottom margin.
                        taxRow.layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                        ).apply {
                            setMargins(
                                resources.getDimension(2131165437).toInt(),
                                resources.getDimension(2131165430).toInt(),
                                resources.getDimension(2131165433).toInt(),
                                0,
                            )
                        }
                        taxesContainer.addView(taxRow)
                    }
                }

                // Fees show only when the rows are enabled and the fee amount is above zero.
                fees.setInput(costsInfo.fees)
                fees.setVisibility(if (rowsEnabled && costsInfo.displayFees) View.VISIBLE else View.GONE)

                // Outside processing, the tips row is shown whenever tips text exists, even for a zero amount.
                orderAllTips.setVisibility(if (rowsEnabled && costsInfo.tips != null) View.VISIBLE else View.GONE)
                costsInfo.tips?.also {
                    orderAllTips.setFilled(false)
                    orderAllTips.setInput(it)
                }

                // Unlike the other cost rows, this row's visibility depends only on the membership
                // discount check and not on rowsEnabled.
                membershipDiscounts.setVisibility(if (costsInfo.displayMembershipDiscounts) View.VISIBLE else View.GONE)
                membershipDiscounts.setInput(costsInfo.membershipDiscounts)

                refunds.setVisibility(if (rowsEnabled && costsInfo.displayRefunds) View.VISIBLE else View.GONE)
                // The refund amount is set only when refunds are displayed.
                if (costsInfo.displayRefunds) {
                    refunds.setInput(costsInfo.refunds)
                }

                val promoInfo = costsInfo.promoInfo
                // The add-promo row follows booking.canAddPromoCode, and is also hidden while
                // processing.
                addPromoCode.setVisibility(if (rowsEnabled && promoInfo.displayCoupon) View.VISIBLE else View.GONE)

                promoCode.setVisibility(if (rowsEnabled && promoInfo.displayDiscount) View.VISIBLE else View.GONE)
                promoCode.setInput(promoInfo.discount)
                // After a completed payment the promo row is disabled and gets no end icon. The
                // icon is set only while the discount price is still displayed.
                promoCode.setEnabled(promoInfo.displayDiscountPrice)
                if (promoInfo.displayDiscountPrice) {
                    promoCode.setEndIcon(
                        Image.TintedImage(
                            Color.ThemeColor(R.attr.colorSemanticPromoIcon),
                            Image.ResImage(2131231461),
                        ),
                    )
                }
                // The promo loading indicator follows isApplyingPromo from the state,
                // independently of rowsEnabled.
                processingPromo.apply {
                    setVisibility(if (promoInfo.displayDiscountApplicationLoading) View.VISIBLE else View.GONE)
                    setLoading(promoInfo.displayDiscountApplicationLoading)
                }

                total.setInput(costsInfo.total)

                val paymentSourceInfo = uiModel.paymentSourceInfo
                payment.setVisibility(if (paymentSourceInfo.displayPaymentSource) View.VISIBLE else View.GONE)
                paymentSourceInfo.paymentSource?.also { payment.setPaymentSource(it) }
                // The main payment row's info text is set on every render, while its visibility
                // follows displayPaymentInfoText.
                payment.getPaymentInfo().setText(
                    paymentSourceInfo.paymentInfoText.resolve(
                        requireContext(),
                    ),
                )
                payment.getPaymentInfo().setVisibility(if (paymentSourceInfo.displayPaymentInfoText) View.VISIBLE else View.GONE)

                giftCardPayment.setVisibility(if (paymentSourceInfo.displayGiftCardSource) View.VISIBLE else View.GONE)
                // Both payment rows take their info text from the same paymentInfoText. Only the
                // gift card row's visibility rule differs, depending just on whether a payment has
                // completed.
                paymentSourceInfo.giftCardSource?.also {
                    giftCardPayment.setPaymentSource(
                        it,
                    )
                }
                giftCardPayment.getPaymentInfo().setText(paymentSourceInfo.paymentInfoText.resolve(requireContext()))
                giftCardPayment.getPaymentInfo().setVisibility(if (paymentSourceInfo.displayGiftCardInfoText) View.VISIBLE else View.GONE)

                // The three footer buttons are toggled purely from the flags computed in the
                // footer model, with no further checks here.
                val footer = uiModel.actionButtonsInfoFooter
                cancel.setVisibility(if (footer.displayCancelButton) View.VISIBLE else View.GONE)
                rebook.setVisibility(if (footer.displayRebookButton) View.VISIBLE else View.GONE)
                reschedule.setVisibility(if (footer.displayRescheduleButton) View.VISIBLE else View.GONE)
            }
        }
    }

    /**
     * Adds AppointmentDetailsModule, built with this fragment, after the base class's modules to
     * form the injection modules for this screen.
     */
    override fun modules(): Array<Module> = super.modules() + AppointmentDetailsModule(this)

    companion object
}
