/*
 * Renders the booking cart bottom sheet from an immutable State into the view binding. Callers
 * pass each new State to render, which stores it as the latest state and then either draws it at
 * once or, when the cart is hidden, leaves one pending callback. The sheet's appearance listener
 * runs that callback once the sheet reports it is no longer shown. renderState sets the buttons,
 * titles and prices, animates the header appointment counter, and reuses or rebuilds one
 * appointment view per model. The header's previous mode is kept in the title view's tag between
 * renders, so it is written only after the counter logic has read it.
 */
package com.privovik.squire.screens.booking_flow_v3.cart.v2

import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.transition.AutoTransition
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.logic.addAppearanceCallback
import com.privovik.common.utils.contextOf
import com.privovik.resources.Text
import com.privovik.squire.data.features.tips.Tip
import com.privovik.squire.databinding.FragmentBookingCartV2Binding
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import com.privovik.squire.screens.booking_flow_v3.cart.v2.BookingCartV2.State.CartVisibility
import com.privovik.squire.screens.booking_flow_v3.cart.v2.BookingCartV2.State.PrimaryAction
import com.privovik.squire.screens.booking_flow_v3.cart.v2.BookingCartV2.State.SecondaryAction
import com.privovik.squire.screens.booking_flow_v3.cart.v2.view.CartAppointmentView
import com.privovik.squire.screens.booking_flow_v3.cart.v2.view.CartApptUiModel
import com.privovik.squireui.utils.awaitLayout
import com.privovik.squireui.utils.bindCountText
import com.privovik.squireui.utils.bindText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Owns the binding's cart views and forwards clicks and tip events to the given callbacks. The two
 * tip callbacks are optional and are only passed to appointment views created in
 * renderAppointments.
 */
class BookingCartV2UIHelperRenderer(
    behavior: SquireBottomSheetBehavior,
    private val binding: FragmentBookingCartV2Binding,
    val addGuestClick: () -> Unit,
    private val onTipSelected: ((Tip?, index: Int) -> Unit)? = null,
    private val onCustomTipViewFocused: ((Boolean) -> Unit)? = null
) {
    /**
     * Short 100 ms AutoTransition over the whole header, used when the appointment counter appears
     * or when leaving checkout mode with the counter shown. It is built lazily on first use.
     */
    private val showApptsCountTransitionSet by lazy {
        TransitionSet().apply {
            setDuration(100L)
            addTransition(AutoTransition())
        }
    }

    /**
     * 150 ms transition limited to the counter, combining bounds change and fade so the counter
     * fades out while the header re-lays out.
     */
    private val hideApptsCountTransitionSet by lazy {
        TransitionSet().apply {
            setDuration(150L)
            addTransition(AutoTransition().addTarget(binding.apptsCount))
            addTransition(Fade().apply { targets.add(binding.apptsCount) })
        }
    }

    /**
     * Used only when the header enters go-to-checkout mode: it hides the counter with bounds, auto
     * and fade transitions under one accelerate-decelerate curve.
     */
    private val goToCheckoutTransitionSet by lazy {
        TransitionSet().apply {
            setDuration(100L)
            addTransition(ChangeBounds().addTarget(binding.apptsCount))
            addTransition(AutoTransition().addTarget(binding.apptsCount))
            addTransition(Fade().apply { targets.add(binding.apptsCount) })
            setInterpolator(AccelerateDecelerateInterpolator())
        }
    }

    /**
     * Latest state passed to render, whether or not it was drawn. Deferred callbacks read it when
     * they run rather than capturing a state, so they see the newest one.
     */
    private var lastState: State? = null

    /**
     * The single pending action for when the sheet hides. render and renderOrPostpone both
     * overwrite it, so whichever ran last decides what happens on hide.
     */
    private var onHidden: (() -> Unit)? = null

    /**
     * The appearance callback fires the pending action only on a hide and clears it right after,
     * so each scheduled action runs at most once.
     */
    init {
        behavior.addAppearanceCallback(visibilityAction = { _, isShown ->
            if (!isShown) {
                onHidden?.invoke()
                onHidden = null
            }
        })

        binding.addGuestBanner.addGuestButton.setOnClickListener { addGuestClick() }
    }

    /**
     * Schedules action for the next hide, replacing any pending render. When it fires, it runs
     * only if a state has been rendered and that state has no selected appointment or is not
     * visible.
     */
    fun renderOrPostpone(action: () -> Unit) {
        onHidden = {
            val currenState = lastState
            if (currenState != null && hasSelectedAppointments(currenState).not()) {
                action()
            }
        }
    }

    /**
     * Entry point for each new state. A visible state is drawn immediately and leaves any pending
     * onHidden action in place.
     */
    fun render(state: State, scope: LifecycleCoroutineScope) {
        lastState = state
        val renderNow: (State) -> Unit = { renderState(it, scope) }
        if (state.isVisible) {
            renderNow(state)
        } else {
            // a hidden cart gets the latest state once the sheet has finished hiding
            onHidden = {
                lastState?.let { renderState(it, scope) }
            }
        }
    }

    /**
     * Order matters: renderFloatingButtonContent reads minimizedTitle.tag before this method
     * stores the new mode in it at the end.
     */
    private fun renderState(state: State, scope: LifecycleCoroutineScope) {
        with(binding) {
            // cart visibility
            minimizedCart.isEnabled = state.isMinimized

            // button visibility
            val primaryAction = state.primaryAction

            buttonChooseTime.isVisible = state.isChooseTimeAction
            buttonNextAvailableTime.isVisible =
                primaryAction == PrimaryAction.ChooseTimeOrPickNextAvailableTime
            buttonToPayment.isVisible = primaryAction == PrimaryAction.Payment
            // set primary button text

            val orderSelection = state.orderSelection

            // Picks one of three string resources. In-person payment wins over
            // book-without-payment, which needs both the feature flag and the payment option;
            // otherwise the third is used.
            buttonToPayment.setText(
                when {
                    orderSelection.apptOrderSelection?.isInPersonPayment == true -> {
                        2131951811
                    }

                    state.isBookNoPayFeatureEnabled && orderSelection.paymentOptions.isBookNoPayEnable -> {
                        2131951809
                    }

                    else -> {
                        2131951810
                    }
                }
            )

            // The secondary action drives three views: Progress shows the spinner and hides the
            // close button, and Nothing shows the minimized price.
            progress.isVisible = state.secondaryAction == SecondaryAction.Progress
            minimizedPrice.isVisible =
                state.secondaryAction == SecondaryAction.Nothing
            closeCart.isVisible =
                state.secondaryAction != SecondaryAction.Progress

            motionLayoutFooterText.isVisible = orderSelection.apptOrderSelection?.isInPersonPayment == true

            shopName.bindText(orderSelection.shop?.let { Text.PlainText(it.name) })
        }

        renderFloatingButtonContent(state, scope)

        renderAppointments(state)

        with(binding) {
            // add guest hints
            addGuestBanner.root.isVisible = state.showAddGuestBanner

            // shows a small message in the cart
            apptsLimitReached.root.isVisible = state.showApptsLimitReached

            totalPrice.bindText(BookingCartV2Mapper.buildTipTotalText(state.bookingInfo))

            minimizedTitle.bindText(
                when {
                    state.bookingInfo.isVideoConsultationOnly -> {
                        Text.ResText(2131951815)
                    }

                    state.isGoToCheckoutMode -> {
                        Text.ResText(2131951814)
                    }

                    else -> {
                        Text.ResText(2131951813)
                    }
                }
            )

            // remembers the mode the header was last rendered in
            minimizedTitle.tag = state.isGoToCheckoutMode
        }
    }

    /**
     * Skips all counter changes in reschedule mode but always binds the subtotal. The counter is
     * shown only for two or more appointments outside checkout mode; for example, three models
     * give the text "3".
     */
    private fun renderFloatingButtonContent(state: State, scope: LifecycleCoroutineScope) {
        with(binding) {
            val cartApptUiModels = state.cartApptUiModels
            if (state.isRescheduleMode.not()) {
                val count = cartApptUiModels.size
                val showCount = count > 1 && !state.isGoToCheckoutMode

                // sub-total count
                if (showCount) {
                    apptsCount.bindCountText(count.coerceAtLeast(2).toString())
                }

                val countIsVisible = apptsCount.isVisible
                // The tag holds the mode from the previous render and is null before the first
                // one, which counts as not in checkout mode.
                val wasGoToCheckoutMode = minimizedTitle.tag as Boolean? ?: false

                // Animates only when counter visibility or checkout mode changes. Given that, the
                // third branch can only be reached when entering checkout mode, and the last
                // branch when the previous render was in checkout mode.
                if (countIsVisible != showCount || wasGoToCheckoutMode != state.isGoToCheckoutMode) {
                    when {
                        countIsVisible && !showCount && !state.isGoToCheckoutMode -> {
                            TransitionManager.beginDelayedTransition(
                                motionLayoutHeader,
                                hideApptsCountTransitionSet
                            )

                            apptsCount.isVisible = false
                            headerMidSpace.isVisible = true
                        }

                        !countIsVisible && showCount && !wasGoToCheckoutMode -> {
                            // Showing the counter waits 150 ms, waits for the header to be laid
                            // out so its height is known, then waits another 150 ms before
                            // animating. Because this is launched, the views change after render
                            // has returned.
                            scope.launch(Dispatchers.Main) {
                                delay(150)

                                // force layout to know the height of the header
                                binding.motionLayoutHeader.awaitLayout()

                                delay(150)
                                TransitionManager.beginDelayedTransition(
                                    motionLayoutHeader,
                                    showApptsCountTransitionSet
                                )

                                apptsCount.isVisible = true
                                headerMidSpace.isVisible = true
                            }
                        }

                        !wasGoToCheckoutMode -> {
                            TransitionManager.beginDelayedTransition(
                                motionLayoutHeader,
                                goToCheckoutTransitionSet
                            )

                            apptsCount.isVisible = false
                            headerMidSpace.isVisible = false
                        }

                        else -> {
                            TransitionManager.beginDelayedTransition(
                                motionLayoutHeader,
                                if (showCount)
                                    showApptsCountTransitionSet
                                else
                                    hideApptsCountTransitionSet
                            )

                            apptsCount.isVisible = showCount
                            headerMidSpace.isVisible = true
                        }
                    }
                }
            }

            // sub- total price
            minimizedPrice.bindText(state.subTotalPriceText)
        }
    }

    /**
     * Existing views are reused when their number matches the model count; otherwise the container
     * is cleared and refilled. The reuse path casts every child, so the container must hold only
     * CartAppointmentView instances.
     */
    private fun renderAppointments(state: State) {
        with(binding) {
            val cartApptUiModels = state.cartApptUiModels

            // sub- appointments
            val apptViews = if (appointmentsContainer.childCount == cartApptUiModels.size) {
                appointmentsContainer
                    .children
                    .map { it as CartAppointmentView }
                    .toList()
            } else {
                appointmentsContainer.removeAllViews()

                List(cartApptUiModels.size) { index ->
                    CartAppointmentView(contextOf(binding)).also {
                        // The index is captured when the view is created. It stays correct because
                        // views are rebuilt whenever the count changes.
                        it.onTipSelected = { tip ->
                            onTipSelected?.invoke(tip, index)
                        }
                        it.onCustomTipViewFocused = onCustomTipViewFocused
                        appointmentsContainer.addView(it)
                    }
                }
            }

            // rebinding
            cartApptUiModels.forEachIndexed { index, apptUiModel ->
                val cartApptView = apptViews[index]
                cartApptView.bindAppointment(apptUiModel)
            }
        }
    }

    data class State(
        val bookingInfo: BookingInfo,
        val primaryAction: PrimaryAction,
        val secondaryAction: SecondaryAction,
        val cartVisibility: CartVisibility,
        val cartApptUiModels: List<CartApptUiModel>,
        val subTotalPriceText: Text?,
        val showAddGuestBanner: Boolean,
        val showApptsLimitReached: Boolean,
        // Feature: Book without payment
        val isBookNoPayFeatureEnabled: Boolean
    ) {

        /**
         * Derived properties are computed once at construction, since State is immutable.
         */
        val orderSelection: BookingOrderSelection = bookingInfo.orderSelection

        val isChooseTimeAction =
            primaryAction in listOf(
                PrimaryAction.ChooseTimeOrPickNextAvailableTime,
                PrimaryAction.ChooseTime
            )
        val isMinimized = cartVisibility is CartVisibility.Minimized
        /**
         * The three modes are checked separately: isMinimized is true for every minimized mode,
         * while checkout and reschedule each require their own mode value.
         */
        val isGoToCheckoutMode =
            cartVisibility is CartVisibility.Minimized && cartVisibility.mode == CartVisibility.MinimizedMode.GoToCheckout
        val isRescheduleMode =
            cartVisibility is CartVisibility.Minimized && cartVisibility.mode == CartVisibility.MinimizedMode.Reschedule

        val isVisible = cartVisibility != CartVisibility.Hidden

        companion object
    }

    companion object {
        /**
         * True only when the order selection has an appointment selection and the cart is not
         * hidden. renderOrPostpone uses the negation of this as its condition.
         */
        fun hasSelectedAppointments(state: State): Boolean {
            val appts = listOfNotNull(state.orderSelection.apptOrderSelection)
            return !appts.isNullOrEmpty() && state.isVisible
        }
    }
}
