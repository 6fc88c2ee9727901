/*
 * Keeps a booking cart bottom sheet's visuals in step with its position. One appearance callback
 * on the sheet behavior maps each move and settle among hidden, static, almost-expanded and
 * fully-expanded appearances onto header and scrollable MotionLayout progress, the alpha of the
 * views to hide, the background view's progress and the scrim alpha. A transition listener,
 * attached by resetFooterMotion and detached by resetFooterProgress, mirrors the scrollable
 * layout's footer_state_show progress onto the two footer layouts. setupAlmostExpandedActions
 * starts a coroutine that, while the supplied flow emits true, forwards scrollBlockedState to both
 * scroll switches. release cancels it and turns scrolling back on.
 */
package com.privovik.squire.screens.booking_flow_v3.cart.v2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.motion.widget.BottomSheetMotionLayout
import androidx.constraintlayout.motion.widget.MotionLayout
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.BottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.ExpandedBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.HiddenBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.StaticBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.logic.NestedScrollingBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.logic.RoundedCornersType
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.scrim.ScrimInfo
import com.privovik.common.utils.context
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentBookingCartV2Binding
import com.privovik.squire.screens.booking_flow_v3.cart.v2.view.BookingCartV2BackgroundView
import com.privovik.squire.screens.booking_flow_v3.cart.view.CartNestedScrollView
import com.privovik.squireui.utils.isCurrentTransition
import androidx.constraintlayout.motion.widget.TransitionAdapter
import com.privovik.squire.screens.booking_flow_v3.cart.v2.BookingCartV2.State
import kotlin.math.max
import kotlin.math.min

/**
 * The init block registers the appearance callback at construction, so sheet changes are tracked
 * from then on. viewsToHideIfMinimized must hold at least one view, because the hide fade reads
 * the alpha of its first element with first().
 */
class BookingCartV2UIHelperBehaviour(
    val behavior: NestedScrollingBottomSheetBehavior<FrameLayout>,
    binding: FragmentBookingCartV2Binding,
    private val viewsToHideIfMinimized: List<View>,
    private val onCartExpanded: () -> Unit,
    private val onCartMinimized: () -> Unit,
    private val userClickEventsEnable: (Boolean) -> Unit,
    private val backgroundView: BookingCartV2BackgroundView,
    private val cartScrimView: View,
    private val motionEffectsEnabledFlow: () -> Flow<Boolean>
) {

    /**
     * As a data class, two instances are equal when both the visibility and the hash match.
     */
    data class RenderState(
        val cartVisibility: State.CartVisibility,
        val additionalInfoHashCode: Int
    )

    private val context: Context = binding.context

    private val motionLayoutScrollable: BottomSheetMotionLayout = binding.motionLayoutScrollable
    val motionLayoutHeader: BottomSheetMotionLayout = binding.motionLayoutHeader
    /**
     * Both footer layouts are always moved together, either to the live progress of
     * motionLayoutScrollable's footer_state_show transition or snapped to 0 or 1.
     */
    private val motionLayouts: List<BottomSheetMotionLayout> =
        listOf(binding.motionLayoutFooter, binding.motionLayoutFooterContent)

    val nestedScrollView: CartNestedScrollView = binding.nestedScrollView

    val scrimInfo: ScrimInfo = ScrimInfo.plain(true)
    val hiddenAppearance = HiddenBottomSheetAppearance
    /**
     * Collapsed appearance whose height is the collapsed-cart dimension in pixels, drawn with a
     * top divider.
     */
    val staticAppearance = StaticBottomSheetAppearance(
        context.resources.getDimensionPixelSize(R.dimen.booking_v3_cart_heights_collapsed),
        showTopDivider = true
    )
    /**
     * Expanded appearance with always-rounded corners; the lambda returns the bottom-margin
     * dimension plus the argument's minimumConsumedHeight, e.g. a 16 px margin and 200 px give
     * 216.
     */
    val almostExpandedAppearance = ExpandedBottomSheetAppearance(
        RoundedCornersType.AlwaysRounded(),
        { context.resources.getDimensionPixelSize(R.dimen.booking_v3_cart_bottom_margin) + it.minimumConsumedHeight }
    )
    val fullyExpandedAppearance = ExpandedBottomSheetAppearance()
    /**
     * Last appearance the sheet settled on by gesture; button-driven settles do not update it. It
     * starts null, so the first settle fires neither onCartExpanded nor onCartMinimized.
     */
    private var currentAppearance: BottomSheetAppearance? = null

    var renderState: RenderState? = null

    /**
     * Value passed to both scroll switches while the effects flow emits true: false turns
     * scrolling off and true turns it back on. Starts true.
     */
    private val scrollBlockedState = MutableStateFlow(true)

    /**
     * Coroutine started by setupAlmostExpandedActions; release cancels it and clears the
     * reference.
     */
    private var job: Job? = null

    /**
     * Lazy, so one instance exists; add and remove must receive the same object for removal to
     * find it.
     */
    private val motionContentFooterShowHideAnimation by lazy {
        object : TransitionAdapter() {

            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                // Reacts only to footer_state_show, snapping footer layouts to 0 when it finished
                // at its start set and to 1 otherwise, so they rest on an exact endpoint.
                if (isCurrentTransition(R.id.footer_state_show, motionLayout)) {
                    val startId = motionLayout.getTransition(R.id.footer_state_show).startConstraintSetId
                    if (currentId == startId) {
                        motionLayouts.forEach {
                            it.setProgress(0f)
                        }
                    } else {
                        motionLayouts.forEach {
                            it.setProgress(1f)
                        }
                    }
                }
            }

            override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {
                if (isCurrentTransition(R.id.footer_state_show, motionLayout)) {
                    // Copies live progress, e.g. 0.35 on the scrollable layout puts both footer
                    // layouts at 0.35.
                    motionLayouts.forEach {
                        it.setProgress(progress)
                    }
                }
            }
        }
    }

    /**
     * Attached only while motion effects are on: starting any other transition blocks scrolling
     * through scrollBlockedState, and arriving at footer_state_show's end set unblocks it.
     */
    private val motionContentDisableScrollWhileSwipeToDelete by lazy {
        object : TransitionAdapter() {

            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                // Compares against the end set of footer_state_show, whichever transition reached
                // it. It then puts the layout back on footer_state_show at its end and sets
                // scrollBlockedState to true, which the collector turns into enabled scrolling.
                val nextState = motionLayout.getTransition(R.id.footer_state_show).endConstraintSetId
                if (currentId == nextState) {
                    motionLayout.setTransition(R.id.footer_state_show)
                    motionLayout.setProgress(1f)
                    scrollBlockedState.value = true
                }
            }

            override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
                // Starting any transition other than footer_state_show sets scrollBlockedState to
                // false, which the collector turns into disabled nested and view scrolling.
                if (!isCurrentTransition(R.id.footer_state_show, motionLayout)) {
                    scrollBlockedState.value = false
                }
            }
        }
    }

    init {
        // Registers one appearance callback. onMoving receives the source and target appearances
        // with a progress value; onIdle receives the settled appearance and whether a button
        // caused it. All visual syncing in this class happens in it.
        behavior.apply {
            val appearanceCallback = object : SquireBottomSheetBehavior.AppearanceCallback {
                override fun onMoving(
                    fromAppearance: BottomSheetAppearance,
                    toAppearance: BottomSheetAppearance,
                    progress: Float
                ) {
                    // Both flags are true for a move between static and almost expanded in either
                    // direction, and the views then fade linearly: static to almost expanded at
                    // progress 0.3 gives alpha 0.3, and the reverse gives 0.7.
                    val transitionBetweenAboveViewableAndStaticAppearances =
                        fromAppearance == staticAppearance || toAppearance == staticAppearance
                    val transitionBetweenAbove =
                        fromAppearance == almostExpandedAppearance || toAppearance == almostExpandedAppearance
                    if (transitionBetweenAboveViewableAndStaticAppearances && transitionBetweenAbove) {
                        val alpha =
                            if (fromAppearance == staticAppearance) progress else 1f - progress
                        animateBackgroundAlpha(alpha, false)
                    } else {
                        val isMovingToHidden = toAppearance == hiddenAppearance
                        if (isMovingToHidden) {
                            // fade out twice as fast as the sheet moves, never raising the current alpha
                            val sizeFactor = 2
                            // Example: progress 0.25 gives 1 - 0.5 = 0.5 unless the first view is
                            // already lower; from progress 0.5 on the result is 0.
                            val alpha = min(
                                viewsToHideIfMinimized.first().alpha,
                                max(0f, 1f - sizeFactor * progress)
                            )
                            animateBackgroundAlpha(alpha, false)
                        }
                    }

                    // Header on the static to almost-expanded transition. A move within one id
                    // snaps via updateCartMotion; static to almost expanded follows progress (0.4
                    // gives 0.4); the reverse uses 1 - progress (0.4 gives 0.6). A move from an
                    // appearance with no id jumps to the target's end. Other pairs, such as static
                    // to fully expanded, leave progress as is.
                    if (isCurrentTransition(R.id.cart_transition_static_appred, motionLayoutHeader)) {
                        val fromTransitionId = getCartTransitionId(fromAppearance)
                        val toTransitionId = getCartTransitionId(toAppearance)

                        // Skipped when both sides lack a cart id.
                        if (fromTransitionId != null || toTransitionId != null) {
                            if (fromTransitionId == toTransitionId) updateCartMotion(fromAppearance, true)
                            else if (fromTransitionId == R.id.cart_state_static && toTransitionId == R.id.cart_state_appred)
                                motionLayoutHeader.setProgress(progress)
                            else if (fromTransitionId == R.id.cart_state_appred && toTransitionId == R.id.cart_state_static)
                                motionLayoutHeader.setProgress(1 - progress)
                            else if (fromTransitionId == null && toTransitionId != null && toTransitionId == R.id.cart_state_static)
                                motionLayoutHeader.setProgress(0f)
                            else if (fromTransitionId == null && toTransitionId != null && toTransitionId == R.id.cart_state_appred)
                                motionLayoutHeader.setProgress(1f)
                        }
                    } else if (isCurrentTransition(R.id.cart_transition_appred_appgone, motionLayoutHeader)) {
                        val fromTransitionId = getCartTransitionId(fromAppearance)
                        val toTransitionId = getCartTransitionId(toAppearance)

                        if (fromTransitionId != null || toTransitionId != null) {
                            if (fromTransitionId == toTransitionId) updateCartMotion(fromAppearance, true)
                            else if (fromTransitionId == null && toTransitionId != null && toTransitionId == R.id.cart_state_appgone)
                                motionLayoutHeader.setProgress(progress)
                            else if (fromTransitionId == null && toTransitionId != null && toTransitionId == R.id.cart_state_appred)
                                motionLayoutHeader.setProgress(1 - progress)
                        }
                    }

                    // Any move touching fully expanded pins the scrollable layout to the end of
                    // footer_state_show. The also block runs whether or not the transition had to
                    // be switched.
                    if (fromAppearance == fullyExpandedAppearance || toAppearance == fullyExpandedAppearance) {
                        setTransitionIfNeeded(
                            R.id.footer_state_show,
                            motionLayoutScrollable
                        ).also {
                            motionLayoutScrollable.setProgress(1f)
                        }
                    } else {
                        if (isCurrentTransition(R.id.footer_state_show, motionLayoutScrollable)) {
                            // animate scrollable layout motion progress between the static and almost expanded appearances
                            val fromTransitionId = getFooterTransitionId(fromAppearance)
                            val toTransitionId = getFooterTransitionId(toAppearance)

                            if (fromTransitionId != null || toTransitionId != null) {
                                // Same-id moves snap through updateHeaderMotion, which drives
                                // motionLayoutScrollable. Static to almost expanded at 0.7 gives
                                // 0.7 and the reverse gives 0.3. Moves from an appearance without
                                // an id jump to 0 for static or 1 for almost expanded.
                                if (fromTransitionId == toTransitionId) updateHeaderMotion(fromAppearance)
                                else if (fromTransitionId == R.id.footer_state_static && toTransitionId == R.id.footer_state_appred)
                                    motionLayoutScrollable.setProgress(progress)
                                else if (fromTransitionId == R.id.footer_state_appred && toTransitionId == R.id.footer_state_static)
                                    motionLayoutScrollable.setProgress(1 - progress)
                                else if (fromTransitionId == null && toTransitionId != null && toTransitionId == R.id.footer_state_static)
                                    motionLayoutScrollable.setProgress(0f)
                                else if (fromTransitionId == null && toTransitionId != null && toTransitionId == R.id.footer_state_appred)
                                    motionLayoutScrollable.setProgress(1f)
                            }
                        } else {
                            // Another transition held the scrollable layout, so it is put back on
                            // footer_state_show at its end.
                            motionLayoutScrollable.setTransition(R.id.footer_state_show)
                            motionLayoutScrollable.setProgress(1f)
                        }
                    }

                    // The background view tracks progress for any move starting at static,
                    // including one toward hidden, and reverses for almost expanded to static.
                    // Other moves leave it for onIdle to set.
                    if (fromAppearance == staticAppearance) {
                        backgroundView.progress = progress
                    } else {
                        if (fromAppearance == almostExpandedAppearance && toAppearance == staticAppearance) {
                            backgroundView.progress = 1f - progress
                        }
                    }

                    // The scrim follows the same rule as the background view, e.g. almost expanded
                    // to static at 0.2 gives alpha 0.8.
                    if (fromAppearance == staticAppearance) {
                        cartScrimView.alpha = progress
                    } else {
                        if (fromAppearance == almostExpandedAppearance && toAppearance == staticAppearance) {
                            cartScrimView.alpha = 1f - progress
                        }
                    }
                }

                override fun onIdle(appearance: BottomSheetAppearance, pressedByButton: Boolean) {
                    // Fades first, then fires callbacks by comparing with currentAppearance before
                    // it is overwritten below. Moving that update above these checks would make
                    // both callbacks unreachable.
                    when (appearance) {
                        fullyExpandedAppearance -> {
                            animateBackgroundAlpha(1f, true)
                        }

                        almostExpandedAppearance -> {
                            animateBackgroundAlpha(1f, true)
                            // Fires only when a gesture settles on almost expanded and the last
                            // gesture settle was on static.
                            if (!pressedByButton && this@BookingCartV2UIHelperBehaviour.currentAppearance == staticAppearance) {
                                onCartExpanded()
                            }
                        }

                        staticAppearance -> {
                            animateBackgroundAlpha(0f, true)
                            if (!pressedByButton && this@BookingCartV2UIHelperBehaviour.currentAppearance == almostExpandedAppearance) {
                                onCartMinimized()
                            }
                        }

                        hiddenAppearance -> {
                            animateBackgroundAlpha(0f, true)
                        }
                    }

                    // Button-driven settles are not remembered, so a later gesture is compared
                    // with the last gesture-driven appearance.
                    if (!pressedByButton) {
                        this@BookingCartV2UIHelperBehaviour.currentAppearance = appearance
                    }

                    // Snaps header and scrollable motion to the settled appearance, replacing any
                    // partial progress left by onMoving.
                    updateCartMotion(appearance, pressedByButton)

                    updateHeaderMotion(appearance)

                    when (appearance) {
                        fullyExpandedAppearance -> {
                            backgroundView.progress = 1f
                        }

                        almostExpandedAppearance -> {
                            // When almost expanded is reached by button, the background goes to 1
                            // only if the header is on one of the two cart transitions; otherwise
                            // it keeps its value.
                            if (pressedByButton) {
                                when {
                                    isCurrentTransition(
                                        R.id.cart_transition_static_appred,
                                        motionLayoutHeader
                                    ) -> {
                                        backgroundView.progress = 1f
                                    }

                                    isCurrentTransition(
                                        R.id.cart_transition_appred_appgone,
                                        motionLayoutHeader
                                    ) -> {
                                        backgroundView.progress = 1f
                                    }
                                }
                            } else {
                                backgroundView.progress = 1f
                            }
                        }

                        staticAppearance -> {
                            backgroundView.progress = 0f
                        }

                        hiddenAppearance -> {
                            backgroundView.progress = 0f
                        }
                    }

                    // The scrim is fully shown for both expanded appearances and cleared for
                    // static and hidden; any other appearance leaves it unchanged.
                    when (appearance) {
                        fullyExpandedAppearance, almostExpandedAppearance -> {
                            cartScrimView.alpha = 1f
                        }

                        staticAppearance, hiddenAppearance -> {
                            cartScrimView.alpha = 0f
                        }

                        else -> {}
                    }
                }
            }
            appearanceCallbacks.add(appearanceCallback)
        }
    }

    /**
     * Only static and almost expanded have footer ids. Fully expanded and hidden return null,
     * which onMoving treats as having no id.
     */
    private fun getFooterTransitionId(appearance: BottomSheetAppearance): Int? {
        return when (appearance) {
            almostExpandedAppearance -> R.id.footer_state_appred
            staticAppearance -> R.id.footer_state_static
            else -> null
        }
    }

    /**
     * Maps appearances to header constraint sets; hidden and any other appearance give null.
     */
    private fun getCartTransitionId(appearance: BottomSheetAppearance): Int? {
        return when (appearance) {
            fullyExpandedAppearance -> R.id.cart_state_appgone
            almostExpandedAppearance -> R.id.cart_state_appred
            staticAppearance -> R.id.cart_state_static
            else -> null
        }
    }

    /**
     * Switches only when a different transition is current; callers set the progress themselves
     * afterward.
     */
    private fun setTransitionIfNeeded(transition: Int, layout: MotionLayout) {
        if (!isCurrentTransition(transition, layout)) layout.setTransition(transition)
    }

    /**
     * Can be called repeatedly: removeTransitionListener returns whether the listener was
     * attached, and removing it before the add at the end leaves exactly one registration. When
     * the listener is newly attached and the scrollable layout already rests at
     * footer_state_show's end, the footer layouts are set to 1 to match.
     */
    fun resetFooterMotion() {
        // sync the footer layouts only when the listener was not attached yet
        if (!motionLayoutScrollable.removeTransitionListener(motionContentFooterShowHideAnimation)) {
            if (motionLayoutScrollable.currentState ==
                motionLayoutScrollable.getTransition(R.id.footer_state_show).endConstraintSetId
            ) {
                motionLayouts.forEach {
                    it.setProgress(1f)
                }
            }
        }
        motionLayoutScrollable.addTransitionListener(motionContentFooterShowHideAnimation)
    }

    /**
     * Passing false gives a zero duration, so the alpha follows the sheet during onMoving without
     * lag. Settled states use 300 ms.
     */
    private fun animateBackgroundAlpha(alpha: Float, animate: Boolean) {
        viewsToHideIfMinimized.forEach {
            it.animate().alpha(alpha)
                .setDuration(if (animate) 300 else 0L)
                .start()
        }
    }

    /**
     * Cancels the collector first so it stops updating the scroll switches. It then detaches the
     * swipe listener, disables the transition and turns both scrolls on. scrollBlockedState
     * returns to its initial true.
     */
    fun release() {
        job?.cancel()
        job = null

        with(motionLayoutScrollable) {
            removeTransitionListener(motionContentDisableScrollWhileSwipeToDelete)
            enableTransition(R.id.disableScrollConstraintSet, false)
        }

        behavior.setNestedScrollEnabled(true)
        nestedScrollView.setScrollEnabled(true)
        scrollBlockedState.value = true
    }

    /**
     * Puts motionLayoutScrollable on footer_state_show at 1 for both expanded appearances and at 0
     * for static and hidden. Other appearances are ignored.
     */
    private fun updateHeaderMotion(appearance: BottomSheetAppearance) {
        when (appearance) {
            fullyExpandedAppearance -> {
                setTransitionIfNeeded(
                    R.id.footer_state_show,
                    motionLayoutScrollable
                ).also {
                    motionLayoutScrollable.setProgress(1f)
                }
            }

            almostExpandedAppearance -> {
                setTransitionIfNeeded(
                    R.id.footer_state_show,
                    motionLayoutScrollable
                ).also {
                    motionLayoutScrollable.setProgress(1f)
                }
            }

            staticAppearance -> {
                setTransitionIfNeeded(
                    R.id.footer_state_show,
                    motionLayoutScrollable
                ).also {
                    motionLayoutScrollable.setProgress(0f)
                }
            }

            hiddenAppearance -> {
                setTransitionIfNeeded(
                    R.id.footer_state_show,
                    motionLayoutScrollable
                ).also {
                    motionLayoutScrollable.setProgress(0f)
                }
            }
        }
    }

    /**
     * Drives motionLayoutHeader to the settled appearance: fully expanded is the end of the
     * almost-expanded to fully-expanded transition, and static and hidden are the start of the
     * static to almost-expanded transition.
     */
    private fun updateCartMotion(
        appearance: BottomSheetAppearance,
        pressedByButton: Boolean
    ) {
        when (appearance) {
            fullyExpandedAppearance -> {
                setTransitionIfNeeded(
                    R.id.cart_transition_appred_appgone,
                    motionLayoutHeader
                ).also {
                    motionLayoutHeader.setProgress(1f)
                }
            }

            almostExpandedAppearance -> {
                // A button settle keeps whichever of the two transitions is current and picks the
                // end it shares with almost expanded: 1 on the static one, 0 on the fully-expanded
                // one. Any other transition is left alone. A gesture switches to the static
                // transition and sets 1.
                if (pressedByButton) {
                    when {
                        isCurrentTransition(
                            R.id.cart_transition_static_appred,
                            motionLayoutHeader
                        ) -> {
                            motionLayoutHeader.setProgress(1f)
                        }

                        isCurrentTransition(
                            R.id.cart_transition_appred_appgone,
                            motionLayoutHeader
                        ) -> {
                            motionLayoutHeader.setProgress(0f)
                        }
                    }
                } else {
                    setTransitionIfNeeded(
                        R.id.cart_transition_static_appred,
                        motionLayoutHeader
                    ).also {
                        motionLayoutHeader.setProgress(1f)
                    }
                }
            }

            staticAppearance -> {
                setTransitionIfNeeded(
                    R.id.cart_transition_static_appred,
                    motionLayoutHeader
                ).also {
                    motionLayoutHeader.setProgress(0f)
                }
            }

            hiddenAppearance -> {
                setTransitionIfNeeded(
                    R.id.cart_transition_static_appred,
                    motionLayoutHeader
                ).also {
                    motionLayoutHeader.setProgress(0f)
                }
            }
        }
    }

    /**
     * Counterpart to resetFooterMotion: only when the listener was attached does it detach it and
     * zero both footer layouts, so a second call does nothing.
     */
    fun resetFooterProgress() {
        if (motionLayoutScrollable.removeTransitionListener(motionContentFooterShowHideAnimation)) {
            motionLayouts.forEach {
                it.setProgress(0f)
            }
        }
    }

    /**
     * Collects the supplied flow, skipping repeated values. collectLatest cancels the running
     * branch when a new value arrives; that is the only way the true branch ends, because
     * collecting a StateFlow never completes.
     */
    fun setupAlmostExpandedActions(scope: CoroutineScope) {
        job = scope.launch {
            motionEffectsEnabledFlow()
                .distinctUntilChanged()
                .collectLatest { scrollBlocked ->
                    if (scrollBlocked) {
                        with(motionLayoutScrollable) {
                            enableTransition(R.id.disableScrollConstraintSet, true)
                            addTransitionListener(motionContentDisableScrollWhileSwipeToDelete)
                        }

                        // Forwards every value, starting with the current one, to both scroll
                        // switches.
                        scrollBlockedState.collect { scrollEnabled ->
                            behavior.setNestedScrollEnabled(scrollEnabled)
                            nestedScrollView.setScrollEnabled(scrollEnabled)
                        }
                    } else {
                        // With effects off, the swipe listener and the disable-scroll transition
                        // are removed. Sheet nested scrolling is turned off while the content view
                        // keeps scrolling.
                        with(motionLayoutScrollable) {
                            removeTransitionListener(motionContentDisableScrollWhileSwipeToDelete)
                            enableTransition(R.id.disableScrollConstraintSet, false)
                        }
                        behavior.setNestedScrollEnabled(false)
                        nestedScrollView.setScrollEnabled(true)

                        with(motionLayoutScrollable) {
                            // If a transition other than footer_state_show was left on the layout,
                            // it is restored at its end, user clicks are re-enabled and
                            // scrollBlockedState is reset to true for the next collection.
                            if (!isCurrentTransition(R.id.footer_state_show, this)) {
                                setTransition(R.id.footer_state_show)
                                setProgress(1f)

                                userClickEventsEnable(true)

                                scrollBlockedState.value = true
                            }
                        }
                    }
                }
        }
    }

}
