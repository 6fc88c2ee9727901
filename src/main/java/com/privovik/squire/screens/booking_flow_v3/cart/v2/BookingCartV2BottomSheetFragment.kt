/*
 * Shows the booking cart as a bottom sheet that the user cannot dismiss, with its layout inflated
 * asynchronously. Each BookingCartV2.State goes through renderState, which first asks the async
 * delegate whether to postpone. It then maps the state into a content model for the renderer
 * helper and a position and appearance for the behaviour helper. Both helpers and an enable helper
 * are created lazily and share the view binding and the sheet behaviour. The enable helper gathers
 * enable flags from the state, the motion layout and the tips view. User actions go back to the
 * view model as Msg dispatches, and presses on the minimized cart play a suspendable scale
 * animation before the click fires.
 */
package com.privovik.squire.screens.booking_flow_v3.cart.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.privovik.common.insets.applyBottomInsets
import com.privovik.common.insets.applyTopInsets
import com.privovik.common.lifecycleLazy
import com.privovik.common.lifecycleVar
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetCoordinatorFragment
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.HiddenBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.logic.NestedScrollingBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.scrim.ScrimInfo
import com.privovik.common.presentation.fragments.scrimOverlayView
import com.privovik.common.presentation.viewmodel.viewModel
import com.privovik.common.utils.viewBindingFragment
import com.privovik.resources.Color
import com.privovik.squire.R
import com.privovik.squire.data.features.tips.Tip
import com.privovik.squire.databinding.FragmentBookingCartV2Binding
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo
import com.privovik.squire.screens.booking_flow_v3.cart.v2.view.CartApptUiModel
import com.privovik.squire.utils.priceText
import com.privovik.squireui.utils.awaitEnd
import com.privovik.squireui.utils.dpToPx
import com.privovik.squireui.widgets.async.AsyncViewStub
import com.privovik.squireui.widgets.async.asyncViewInflater
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import toothpick.config.Module

class BookingCartV2BottomSheetFragment : BottomSheetCoordinatorFragment<BookingCartV2.State, BookingCartV2.Msg, BookingCartV2.Deps>(
    contentLayoutId = 2131558881
) {
    /**
     * The getter is renamed for the JVM because its default name, getViewModel, would clash with
     * the overridden getViewModel() method further down.
     */
    @get:JvmName("cartViewModel")
    private val viewModel: BookingCartV2ViewModel by viewModel<BookingCartV2ViewModel>()

    private val binding by viewBindingFragment(FragmentBookingCartV2Binding::bind)

    override val modules: Array<Module>
        get() = arrayOf(BookingCartV2Module(this))

    /**
     * The sheet's own scrim stays transparent; the visible dimming comes from the themed overlay
     * view below, which the behaviour helper receives.
     */
    override val scrimColor = Color.Transparent

    private val scrimViewOverlay: View? by scrimOverlayView(Color.ThemeColor(R.attr.colorCartScrimOverlay))

    /**
     * The cast matches createBehavior, which always builds a NestedScrollingBottomSheetBehavior,
     * and the lazy block needs sheetBehavior to be set before first use. Expanding or minimizing
     * the sheet dispatches OnCartExpanded or OnCartMinimized. The motion layout's enable flag is
     * written into the enable helper, whose combined state the helper reads back through the last
     * lambda.
     */
    val behaviourHelper by lifecycleLazy {
        @Suppress("UNCHECKED_CAST")
        val behavior = sheetBehavior!! as NestedScrollingBottomSheetBehavior<FrameLayout>
        val headers = with(binding) { listOf<ViewGroup>(nestedScrollView, motionLayoutFooter, buttonsContainer) }

        BookingCartV2UIHelperBehaviour(
            behavior,
            binding,
            headers,
            {
                dispatch(BookingCartV2.Msg.OnCartExpanded)
            },
            {
                dispatch(BookingCartV2.Msg.OnCartMinimized)
            },
            { isEnabled: Boolean ->
                enableHelper!!.enableFromML = isEnabled
            },
            binding.cartBackground,
            scrimViewOverlay!!,
            { enableHelper!!.enabledState },
        )
    }

    /**
     * Tip selections are dispatched with the tip and its list position. When the tips selector is
     * shown, enableFromTips becomes false, so the flag is true only while tips are hidden.
     */
    private val renderer by lifecycleLazy {
        BookingCartV2UIHelperRenderer(
            sheetBehavior!!,
            binding,
            {
                dispatch(BookingCartV2.Msg.OnAddGuestClicked())
            },
            { tip: Tip?, position: Int ->
                dispatch(BookingCartV2.Msg.OnTipSelected(tip, position))
            },
            { isShown: Boolean ->
                enableHelper!!.enableFromTips = !isShown
            },
        )
    }

    private val enableHelper: BookingCartV2UIHelperEnable? by lifecycleLazy {
        BookingCartV2UIHelperEnable(binding)
    }

    /**
     * Holds the running press animation; when the lifecycle clears the value, onClear cancels the
     * job so no animation outlives the view.
     */
    internal var touchJob: Deferred<Unit>? by lifecycleVar(onClear = { job: Deferred<Unit> -> job.cancel() })

    /**
     * Inflates the content layout into the AsyncViewStub returned by contentView(). After
     * inflation it wires the views, and onViewReady runs last. The empty listener on tapCart makes
     * that view clickable, so it consumes taps.
     */
    private val asyncViewDelegate by asyncViewInflater(
        2131558535,
        { contentView() as AsyncViewStub },
        {
            with(binding) {
                tapCart.setOnClickListener { }
                topInsets.applyTopInsets()
                bottomInsets.applyBottomInsets()
            }
            onViewReady()
        },
        this,
        ::renderState,
    )

    /**
     * The ints passed to CartActionClickListener tell the buttons apart inside that listener.
     * startPostponedEnterTransition runs only after every listener is set, so the enter transition
     * waits for the async layout.
     */
    private fun onViewReady() {
        with(binding) {
            minimizedCart.setOnClickListener(CartActionClickListener(this@BookingCartV2BottomSheetFragment, 1))

            // Scales the cart down while pressed and back up on release
            minimizedCart.setOnTouchListener(BookingCartTouchListener(this@BookingCartV2BottomSheetFragment, this))

            closeCart.setOnClickListener(CartActionClickListener(this@BookingCartV2BottomSheetFragment, 2))

            buttonToPayment.setOnClickListener(CartActionClickListener(this@BookingCartV2BottomSheetFragment, 5))

            buttonChooseTime.setOnClickListener(CartActionClickListener(this@BookingCartV2BottomSheetFragment, 3))

            buttonNextAvailableTime.setOnClickListener(CartActionClickListener(this@BookingCartV2BottomSheetFragment, 4))
        }

        startPostponedEnterTransition()
    }

    /**
     * The press animation is kept as [touchJob] so that the release can wait for it to finish. Even
     * a tap shorter than 120 ms shows the full press before the cart scales back.
     */
    internal suspend fun onTouchPressed(binding: FragmentBookingCartV2Binding) = animateCartPressed(binding.fragmentBookingCartV2)

    /**
     * Joining touchJob first means that a release arriving mid-press waits for the 120 ms press
     * animation before the 80 ms release starts.
     */
    internal suspend fun onTouchReleased(binding: FragmentBookingCartV2Binding, event: MotionEvent) {
        touchJob?.join()
        animateCartReleased(binding.fragmentBookingCartV2)

        // Only ACTION_UP counts as a click; ACTION_CANCEL just restores the cart. The click is
        // fired after the release animation, so the cart's click is dispatched once it is back at
        // rest. Every event is consumed, so the view's own click detection never runs.
        if (event.action == MotionEvent.ACTION_UP) {
            binding.minimizedCart.performClick()
        }
    }

    /**
     * awaitEnd suspends until the animation ends, so the coroutine that stores this work can be
     * joined by onTouchReleased.
     */
    private suspend fun animateCartPressed(view: View) {
        // Shrinks the cart to 99% and lifts it by 2 dp converted to pixels for the current
        // density.
        val translationVector = view.resources.dpToPx(2)

        val animator = view.animate().apply {
            scaleY(0.99f)
            scaleX(0.99f)
            translationY(-translationVector)
            setDuration(120)
            interpolator = AccelerateDecelerateInterpolator()
        }.apply { start() }

        animator.awaitEnd()
    }

    /**
     * Restores the scale to 1 and the translation to 0, undoing animateCartPressed whatever point
     * it reached.
     */
    private suspend fun animateCartReleased(view: View) {
        val animator = view.animate().apply {
            scaleY(1f)
            scaleX(1f)
            translationY(0f)
            setDuration(80)
            interpolator = AccelerateDecelerateInterpolator()
        }.apply { start() }

        animator.awaitEnd()
    }

    /**
     * The base configuration runs first, and the hidden appearance then replaces whatever
     * appearance it set, so the sheet starts hidden until a state places it.
     */
    override fun configureBottomSheet(behavior: SquireBottomSheetBehavior, container: ViewGroup) {
        super.configureBottomSheet(behavior, container)
        behavior.setAppearance(HiddenBottomSheetAppearance)
    }

    override fun requireSheetBehavior(): SquireBottomSheetBehavior =
        sheetBehavior!! as NestedScrollingBottomSheetBehavior<*>

    override fun createBehavior(): SquireBottomSheetBehavior = NestedScrollingBottomSheetBehavior<FrameLayout>(requireContext())

    override fun renderState(state: BookingCartV2.State) {
        // When postponeRender returns true, this call stops here and neither helper is touched.
        if (asyncViewDelegate!!.postponeRender(state)) return

        // Renderer
        val renderer = renderer!!
        val renderScope = viewLifecycleOwner.lifecycleScope

        val bookingInfo = state.info
        val tipTotal = BookingCartV2Mapper.buildTipTotalText(bookingInfo)

        // Ids already listed; a repeated one marks its appointment as a duplication
        val customersDuplications = mutableSetOf<String>()
        val orderSelection = bookingInfo.orderSelection

        // listOfNotNull turns the single optional appointment into a list with zero or one
        // element. The dedup set is created anew on every render.
        val appointmentsUi = orderSelection
            .apptOrderSelection
            .let(::listOfNotNull)
            .map { appointmentUiState ->
                val serviceNames = appointmentUiState.services?.drop(1).orEmpty()
                val primaryService = appointmentUiState.services?.firstOrNull()

                val customer = appointmentUiState.selectedBarber ?: appointmentUiState.defaultBarber
                // Only a WithBarber selection has an id. Other selections skip the duplication
                // check and count as not duplicated.
                val customerId = (customer as? SelectedBarberInfo.WithBarber)?.barber?.id

                val isDuplication = customerId?.let {
                    if (customersDuplications.contains(customerId)) {
                        true
                    } else {
                        customersDuplications.add(customerId)
                        false
                    }
                } ?: false

                // The tip shown and the tip added to the cost both follow the order's tipping (the
                // order holds no separate includes-tips setting). A missing amount counts as 0 cents.
                val appointmentTip = if (orderSelection.isTippingEnabled) {
                    appointmentUiState.tipInfo
                } else {
                    null
                }

                val servicePrice = primaryService?.priceText()

                val tipCents = if (orderSelection.isTippingEnabled) {
                    appointmentUiState.tipInfo?.selectedTip?.amount?.amount ?: 0L
                } else {
                    0L
                }
                val cost = appointmentUiState.services?.let { priceText(tipCents, it) }

                // Tips are selectable only when tipping is on, the appointment has tip info, and
                // its barber id was not already listed.
                val isTipSelectable = appointmentTip != null && !isDuplication

                CartApptUiModel(
                    barberInfo = customer,
                    mainService = primaryService,
                    mainServicePriceText = servicePrice,
                    addonServices = serviceNames,
                    subTotalPriceText = cost,
                    timeInfo = appointmentUiState.timeInfo,
                    tipInformation = appointmentTip,
                    shouldDisplayTipsSelection = isTipSelectable,
                )
            }

        val rendererState = BookingCartV2UIHelperRenderer.State(
            bookingInfo = bookingInfo,
            primaryAction = state.primaryAction,
            secondaryAction = state.secondaryAction,
            cartVisibility = state.cartVisibility,
            cartApptUiModels = appointmentsUi,
            subTotalPriceText = tipTotal,
            showAddGuestBanner = state.isAddGuestEnabled,
            showApptsLimitReached = state.isApptsLimitReached,
            isBookNoPayFeatureEnabled = state.showBookNoPay,
        )

        // The renderer keeps the last state: a hidden cart gets it once the sheet has gone.
        renderer.render(rendererState, renderScope)

        // Behaviour
        val behaviour = behaviourHelper!!
        val scope = viewLifecycleOwner.lifecycleScope

        val cartVisibility = state.cartVisibility
        // The sheet is reconfigured only when the visibility or the hash of the services list
        // changes; null services hash to 0. States that change neither leave the sheet's
        // appearance and motion states as they are.
        val renderState = BookingCartV2UIHelperBehaviour.RenderState(
            cartVisibility,
            state.info.orderSelection.apptOrderSelection?.services?.hashCode() ?: 0,
        )

        if (behaviour.renderState != renderState) {
            // The new value is stored before the when, so a visibility that matches no branch is
            // still recorded and is not reapplied on the next render.
            behaviour.renderState = renderState
            val bottomSheet = behaviour.behavior

            when (cartVisibility) {
                is BookingCartV2.State.CartVisibility.Hidden -> {
                    bottomSheet.setScrimInfo(ScrimInfo.plain(false))
                    behaviour.motionLayoutHeader.jumpToState(2131362177)
                    binding.motionLayoutFooter.jumpToState(2131362173)
                    bottomSheet.setAppearance(behaviour.hiddenAppearance)
                    behaviour.resetFooterProgress()
                    behaviour.release()
                }
                is BookingCartV2.State.CartVisibility.Minimized -> {
                    bottomSheet.setScrimInfo(ScrimInfo.plain(false))
                    // In Reschedule mode only the static appearance is allowed, so the sheet
                    // cannot move to almost expanded. Other modes allow both static and almost
                    // expanded.
                    if (cartVisibility.mode == BookingCartV2.State.CartVisibility.MinimizedMode.Reschedule) {
                        behaviour.motionLayoutHeader.jumpToState(2131362176)
                        bottomSheet.setAppearances(listOf(behaviour.staticAppearance))
                        bottomSheet.setAppearance(behaviour.staticAppearance)
                    } else {
                        behaviour.motionLayoutHeader.jumpToState(2131362177)
                        binding.motionLayoutFooter.jumpToState(2131362173)
                        bottomSheet.setAppearances(listOf(behaviour.staticAppearance, behaviour.almostExpandedAppearance))
                        bottomSheet.setAppearance(behaviour.staticAppearance)
                    }
                    behaviour.resetFooterProgress()
                    behaviour.release()
                    // While minimized, both dragging the sheet and scrolling its content are
                    // turned off.
                    bottomSheet.setDraggable(false)
                    behaviour.nestedScrollView.setScrollEnabled(false)
                }
                is BookingCartV2.State.CartVisibility.AlmostExpanded -> {
                    bottomSheet.setScrimInfo(behaviour.scrimInfo)
                    bottomSheet.setAppearances(listOf(behaviour.almostExpandedAppearance, behaviour.staticAppearance))
                    bottomSheet.setAppearance(behaviour.almostExpandedAppearance)
                    behaviour.resetFooterMotion()
                    behaviour.release()
                    // The almost-expanded actions run in the view lifecycle scope, so they stop
                    // when the view is destroyed.
                    behaviour.setupAlmostExpandedActions(scope)
                }
                is BookingCartV2.State.CartVisibility.FullyExpanded -> {
                    bottomSheet.setScrimInfo(behaviour.scrimInfo)
                    behaviour.motionLayoutHeader.jumpToState(2131362175)
                    binding.motionLayoutFooter.jumpToState(2131362173)
                    bottomSheet.setAppearance(behaviour.fullyExpandedAppearance)
                    behaviour.resetFooterMotion()
                    behaviour.release()
                }
                else -> Unit
            }
        }

        // The state-based flag is false when the cart is minimized, when the booking is locked,
        // while the secondary action shows progress, or while loading or submitting.
        enableHelper?.enableFromState = cartVisibility !is BookingCartV2.State.CartVisibility.Minimized
                && !bookingInfo.isLocked
                && state.secondaryAction != BookingCartV2.State.SecondaryAction.Progress
                && !state.isLoading
                && !state.isSubmitting
    }

    /**
     * This screen handles no one-off effects.
     */
    override fun observeEffects() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The flag is set before super.onCreateView so the base class sees it while it builds the
        // view.
        isContentInflatedAsync = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet cannot be closed by swiping, by tapping the scrim or by the back button,
        // because the back-pressed callback is disabled.
        setDismissible(false)
        closeOnScrimClick = false
        backPressedCallback()!!.setEnabled(false)
    }

    override fun getViewModel(): BookingCartV2ViewModel = viewModel

    companion object
}
