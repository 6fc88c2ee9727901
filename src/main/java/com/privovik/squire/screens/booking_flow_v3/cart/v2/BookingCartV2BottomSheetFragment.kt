package com.privovik.squire.screens.booking_flow_v3.cart.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.lifecycleScope
import com.privovik.common.insets.applyBottomInsets
import com.privovik.common.insets.applyTopInsets
import com.privovik.common.lifecycleLazy
import com.privovik.common.lifecycleVar
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetCoordinatorFragment
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.HiddenBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.logic.NestedScrollingBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.fragments.scrimOverlayView
import com.privovik.common.presentation.fragments.viewModel
import com.privovik.common.utils.viewBindingFragment
import com.privovik.resources.Color
import com.privovik.squire.data.features.tips.Tip
import com.privovik.squire.databinding.FragmentBookingCartV2Binding
import com.privovik.squire.screens.booking_flow_v3.cart.v2.view.CartApptUiModel
import com.privovik.squire.utils.nameText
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
    private val viewModel: BookingCartV2ViewModel by viewModel()

    private val binding by viewBindingFragment(FragmentBookingCartV2Binding::bind)

    override val modules: Array<Module>
        get() = arrayOf(BookingCartV2Module(this))

    override val scrimColor = Color.Transparent

    private val scrimViewOverlay: View? by scrimOverlayView(Color.ThemeColor(2130969890))

    val behaviourHelper by lifecycleLazy {
        // This cast relies on createBehavior returning a NestedScrollingBottomSheetBehavior.
        val behavior = sheetBehavior!! as NestedScrollingBottomSheetBehavior<*>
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
                enableHelper!!.enabledByMotion = isEnabled
            },
            binding.cartBackground,
            scrimViewOverlay!!,
            { enableHelper!!.isEnabled },
        )
    }

    private val renderer by lifecycleLazy {
        BookingCartV2UIHelperRenderer(
            sheetBehavior!! as NestedScrollingBottomSheetBehavior<*>,
            binding,
            {
                dispatch(BookingCartV2.Msg.OnAddGuestClicked())
            },
            { tip: Tip, position: Int ->
                dispatch(BookingCartV2.Msg.OnTipSelected(tip, position))
            },
            { isShown: Boolean ->
                enableHelper!!.enabledByTips = !isShown
            },
        )
    }

    private val enableHelper: BookingCartV2UIHelperEnable? by lifecycleLazy {
        BookingCartV2UIHelperEnable(binding)
    }

    private var cartPressedAnimJob: Deferred<Unit>? by lifecycleVar({ job: Deferred<Unit> -> job.cancel() })

    private val asyncViewDelegate by asyncViewInflater(
        2131558535,
        { contentView() as AsyncViewStub },
        {
            with(binding) {
                // Setting a listener makes tapCart clickable, so taps on it are consumed there
                // rather than reaching views beneath.
                tapCart.setOnClickListener { }
                topInsets.applyTopInsets()
                bottomInsets.applyBottomInsets()
            }
            onViewReady()
        },
        this,
        ::renderState,
    )

    private fun onViewReady() {
        with(binding) {
            cartCard.setOnClickListener {
                dispatch(BookingCartV2.Msg.OnCartClicked)
            }

            // Scales the cart down while pressed and back up on release
            cartCard.setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // The press animation is kept as a Deferred so that the release handler
                        // can wait for it to finish. Even a tap shorter than 120 ms shows the full
                        // press before the cart scales back.
                        cartPressedAnimJob = viewLifecycleOwner.lifecycleScope.async {
                            animateCartPressed(fragmentBookingCartV2)
                        }
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        viewLifecycleOwner.lifecycleScope.launch {
                            cartPressedAnimJob?.join()
                            animateCartReleased(fragmentBookingCartV2)

                            // Only ACTION_UP counts as a click; ACTION_CANCEL just restores the
                            // cart. The click is fired after the release animation, so
                            // OnCartClicked is dispatched once the cart is back at rest.
                            if (event.action == MotionEvent.ACTION_UP) {
                                cartCard.performClick()
                            }
                        }
                    }
                }
                // Every event is consumed, so the view's own click detection never runs.
                // performClick above is the only path to the cart's click listener.
                true
            }

            btnScroll.setOnClickListener {
                dispatch(BookingCartV2.Msg.OnScrollToTopRequested)
            }

            btnPrimary.setOnClickListener {
                dispatch(BookingCartV2.Msg.OnPrimaryButtonClicked)
            }

            btnSecondary.setOnClickListener {
                dispatch(BookingCartV2.Msg.OnSecondaryButtonClicked)
            }

            btnTertiary.setOnClickListener {
                dispatch(BookingCartV2.Msg.OnTertiaryButtonClicked)
            }
        }

        // The enter transition resumes only once the async content is bound.
        startPostponedEnterTransition()
    }

    private suspend fun animateCartPressed(view: View) {
        // The press lifts the cart 2 dp and scales it to 99% over 120 ms. The release undoes this
        // in 80 ms.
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

    override fun configureBottomSheet(behavior: SquireBottomSheetBehavior, container: ViewGroup) {
        super.configureBottomSheet(behavior, container)
        behavior.applyAppearance(HiddenBottomSheetAppearance)
    }

    override fun requireSheetBehavior(): SquireBottomSheetBehavior =
        sheetBehavior!! as NestedScrollingBottomSheetBehavior<*>

    override fun createBehavior(): SquireBottomSheetBehavior = NestedScrollingBottomSheetBehavior(requireContext())

    override fun renderState(state: BookingCartV2.State) {
        // While the async content is not inflated yet, the delegate holds the state and nothing
        // below may touch the binding.
        if (asyncViewDelegate!!.postponeRender(state)) return

        // Renderer
        val renderer = renderer!!
        val renderScope = viewLifecycleOwner.lifecycleScope

        val bookingInfo = state.bookingInfo
        val tipTotal = BookingCartV2Mapper.buildTipTotalText(bookingInfo)

        // Ids already listed; a repeated one marks its appointment as a duplication
        val customersDuplications = mutableSetOf<String>()
        val orderSelection = bookingInfo.orderSelection

        val appointmentsUi = orderSelection
            .apptsInfo
            ?.appts
            ?.map { appointmentUiState ->
                val serviceNames = appointmentUiState.services?.drop(1).orEmpty()
                val primaryService = appointmentUiState.services?.first()

                val customer = appointmentUiState.selectedBarber ?: appointmentUiState.defaultBarber
                val customerId = customer?.id

                // The first appointment for a customer id is not a duplication, and later ones
                // are. For ids A, B, A the results are false, false, true. A null id is never a
                // duplication.
                val isDuplication = customerId?.let {
                    if (customersDuplications.contains(customerId)) {
                        true
                    } else {
                        customersDuplications.add(customerId)
                        false
                    }
                } ?: false

                // The tip shown is gated on tipsEnabled, but the tip added to the cost is gated
                // separately on includesTips. A missing amount counts as 0 cents.
                val appointmentTip = if (orderSelection.tipsEnabled) {
                    appointmentUiState.tip
                } else {
                    null
                }

                val serviceName = primaryService?.nameText()

                val tipCents = if (bookingInfo.includesTips) {
                    appointmentUiState.tip?.tip?.amount?.cents ?: 0L
                } else {
                    0L
                }
                val cost = appointmentUiState.services?.let { priceText(tipCents, it) }

                // A duplicate customer's appointment shows its tip but cannot change it.
                val isTipSelectable = appointmentTip != null && !isDuplication

                CartApptUiModel(
                    customer,
                    primaryService,
                    serviceName,
                    serviceNames,
                    cost,
                    appointmentUiState.time,
                    appointmentTip,
                    isTipSelectable,
                )
            }
            .orEmpty()

        val rendererState = BookingCartV2UIHelperRenderer.State(
            bookingInfo,
            state.primaryAction,
            state.secondaryAction,
            state.cartVisibility,
            appointmentsUi,
            tipTotal,
            state.isAddGuestEnabled,
            state.isTipsAvailable,
            state.hasServiceCharges,
        )

        // An unchanged renderer state is not re-rendered.
        if (renderer.lastState != rendererState) {
            val renderNow: (BookingCartV2UIHelperRenderer.State) -> Unit = { newState ->
                renderer.applyState(newState, renderScope)
            }
            val renderLater: () -> Unit = {
                renderer.scheduleRender(renderScope)
            }

            // In-progress states render immediately and drop any pending deferred render.
            if (BookingCartV2UIHelperRenderer.isInProgress(rendererState)) {
                renderer.postponedRender = null
                renderNow(rendererState)
            } else {
                val lastState = renderer.lastState
                // Leaving an in-progress state defers the render instead of running it. The stored
                // action clears itself before scheduling, so it schedules only once.
                if (lastState != null && BookingCartV2UIHelperRenderer.isInProgress(lastState)) {
                    renderer.postponedRender = {
                        renderer.postponedRender = null
                        renderLater()
                    }
                } else if (rendererState.skipsAnimation && lastState?.skipsAnimation == true) {
                    renderer.postponedRender = null
                    renderNow(rendererState)
                } else if (renderer.postponedRender == null) {
                    renderLater()
                }
            }
            // lastState is updated in every branch, even when rendering was deferred.
            renderer.lastState = rendererState
        }

        // Behaviour
        val behaviour = behaviourHelper!!
        val scope = viewLifecycleOwner.lifecycleScope

        val cartVisibility = state.cartVisibility
        // Changes in the edited appointment's items re-apply the sheet behaviour even when the
        // visibility is unchanged. A missing edit hashes as 0.
        val renderState = BookingCartV2UIHelperBehaviour.RenderState(
            cartVisibility,
            state.editState.editedAppt?.items?.hashCode() ?: 0,
        )

        if (behaviour.lastRenderState != renderState) {
            // The state is recorded before the behaviour is applied, so a repeat of this state is
            // skipped.
            behaviour.lastRenderState = renderState
            val bottomSheet = behaviour.behavior

            when (cartVisibility) {
                is BookingCartV2.State.CartVisibility.Hidden -> {
                    bottomSheet.setScrimInfo(null)
                    BookingCartV2UIHelperBehaviour.jumpToState(2131362177, behaviour.cartMotionLayout)
                    BookingCartV2UIHelperBehaviour.jumpToState(2131362173, behaviour.buttonsMotionLayout)
                    bottomSheet.applyAppearance(behaviour.hiddenAppearance)
                    behaviour.collapseContent()
                    behaviour.refreshLayout()
                }
                is BookingCartV2.State.CartVisibility.Minimized -> {
                    bottomSheet.setScrimInfo(null)
                    // Reschedule mode offers only the minimized appearance. Otherwise the sheet
                    // may also settle expanded.
                    if (cartVisibility.mode == BookingCartV2.State.CartVisibility.MinimizedMode.Reschedule) {
                        BookingCartV2UIHelperBehaviour.jumpToState(2131362176, behaviour.cartMotionLayout)
                        bottomSheet.setAppearances(listOf(behaviour.minimizedAppearance))
                        bottomSheet.setTargetAppearance(behaviour.minimizedAppearance)
                    } else {
                        BookingCartV2UIHelperBehaviour.jumpToState(2131362177, behaviour.cartMotionLayout)
                        BookingCartV2UIHelperBehaviour.jumpToState(2131362173, behaviour.buttonsMotionLayout)
                        bottomSheet.setAppearances(listOf(behaviour.minimizedAppearance, behaviour.expandedAppearance))
                        bottomSheet.setTargetAppearance(behaviour.minimizedAppearance)
                    }
                    behaviour.collapseContent()
                    behaviour.refreshLayout()
                    // A minimized sheet can be neither dragged nor scrolled.
                    bottomSheet.setDraggable(false)
                    behaviour.nestedScrollView.setScrollEnabled(false)
                }
                is BookingCartV2.State.CartVisibility.AlmostExpanded -> {
                    bottomSheet.setScrimInfo(behaviour.scrimInfo)
                    bottomSheet.setAppearances(listOf(behaviour.expandedAppearance, behaviour.minimizedAppearance))
                    bottomSheet.setTargetAppearance(behaviour.expandedAppearance)
                    behaviour.expandContent()
                    behaviour.refreshLayout()
                    // These actions run in the view lifecycle scope. The job is kept on the
                    // helper.
                    behaviour.almostExpandedActionsJob = scope.launch {
                        behaviour.runAlmostExpandedActions()
                    }
                }
                is BookingCartV2.State.CartVisibility.FullyExpanded -> {
                    bottomSheet.setScrimInfo(behaviour.scrimInfo)
                    BookingCartV2UIHelperBehaviour.jumpToState(2131362175, behaviour.cartMotionLayout)
                    BookingCartV2UIHelperBehaviour.jumpToState(2131362173, behaviour.buttonsMotionLayout)
                    bottomSheet.applyAppearance(behaviour.fullyExpandedAppearance)
                    behaviour.expandContent()
                    behaviour.refreshLayout()
                }
                else -> Unit
            }
        }

        // Interaction is enabled only when the cart is not minimized, the booking is not locked,
        // the secondary action is not in progress, and nothing is loading or submitting. This is
        // combined with the motion and tips flags set by the helpers.
        enableHelper?.enabledByState = cartVisibility !is BookingCartV2.State.CartVisibility.Minimized
                && !bookingInfo.isLocked
                && state.secondaryAction != BookingCartV2.State.SecondaryAction.Progress
                && !state.isLoading
                && !state.isSubmitting
    }

    override fun observeEffects() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This must be set before super.onCreateView so the base class inflates the content
        // asynchronously.
        isContentInflatedAsync = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The user cannot dismiss this sheet by closing, by tapping the scrim or by pressing back.
        setCloseable(false)
        closeOnScrimClick = false
        backPressedCallback()!!.setEnabled(false)
    }

    override fun getViewModel(): BookingCartV2ViewModel = viewModel

    companion object
}
