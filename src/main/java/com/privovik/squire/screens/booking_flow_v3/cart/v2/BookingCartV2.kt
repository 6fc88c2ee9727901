/*
 * Defines the v2 cart's MVU contract: state, messages, inputs, outputs, dependencies and effects.
 * The state derives visibility and actions from the booking info, screen and overlay flags on
 * every read. Three subscription effects turn pushed inputs, the screen stream and the overlay
 * stream into InputReceived messages. NotifyParent hands outputs to the parent listener held in
 * Deps.
 */
package com.privovik.squire.screens.booking_flow_v3.cart.v2

import android.os.Parcelable
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.features.tips.Tip
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreen
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreenInput
import com.privovik.squire.screens.booking_flow_v3.booking.data.OverlayShowingInput
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize

/** The booking cart sheet (v2): appointments with tips, add guest, approve/disapprove, the step's buttons. */
object BookingCartV2 {

    /**
     * Parcelable so it can be saved and restored. Every derived property below is recomputed on
     * each read and never stored.
     */
    @Parcelize
    data class State(
        val info: BookingInfo,
        val currentScreen: CurrentScreen?,
        val overlayShowing: Boolean?,
        val showBookNoPay: Boolean,
        val parentProcessing: Boolean = false,
        val gaNewFeatureModalShowing: Boolean = false,
        /** Guests join a booking only with the group appointments the flow does not book yet. */
        val isAddGuestEnabled: Boolean = false,
        val isApptsLimitReached: Boolean = false,
    ) : Parcelable {

        /**
         * Shown on the steps the mapper allows once the backend has made the cart: minimized (on the
         * confirmation as the way to checkout), or expanded once tapped.
         */
        val cartVisibility: CartVisibility
            get() = when {
                // Checked first: processing, thank-you or a showing overlay hides the cart
                // whatever the cart info or expanded flag say. A null overlay flag does not hide
                // it.
                currentScreen == CurrentScreen.Processing || currentScreen == CurrentScreen.ThankYou || overlayShowing == true -> CartVisibility.Hidden
                info.cartInfo == null || !BookingCartV2Mapper.shouldShowCart(currentScreen, info.orderSelection) -> CartVisibility.Hidden
                // Expansion is checked before the screen, so an expanded cart on the confirmation
                // is AlmostExpanded and not minimized for checkout.
                info.cartExpanded -> CartVisibility.AlmostExpanded
                // Example: on the confirmation, with cart info present, the mapper allowing it and
                // the cart not expanded, the result is Minimized(GoToCheckout).
                currentScreen == CurrentScreen.Confirm -> CartVisibility.Minimized(CartVisibility.MinimizedMode.GoToCheckout)
                else -> CartVisibility.Minimized(CartVisibility.MinimizedMode.Default)
            }

        /** The cart's button: pay on the confirmation, choose a time before one is chosen. */
        val primaryAction: PrimaryAction
            get() = when {
                currentScreen == CurrentScreen.Confirm -> PrimaryAction.Payment
                // A missing appointment selection also has no time info, so it asks for a time
                // too. On the confirmation, Payment wins whatever the time.
                info.orderSelection.apptOrderSelection?.timeInfo == null -> PrimaryAction.ChooseTimeOrPickNextAvailableTime
                else -> PrimaryAction.None
            }

        /**
         * Only the parent's processing flag decides this.
         */
        val secondaryAction: SecondaryAction get() = if (parentProcessing) SecondaryAction.Progress else SecondaryAction.Nothing

        /** The backend's cart is still being made. */
        val isLoading: Boolean get() = info.cartInfo == null

        /** The cart is being checked out. */
        val isSubmitting: Boolean get() = currentScreen == CurrentScreen.Processing

        sealed class CartVisibility : Parcelable {
            @Parcelize data object Hidden : CartVisibility()
            @Parcelize data class Minimized(val mode: MinimizedMode) : CartVisibility()
            @Parcelize data object AlmostExpanded : CartVisibility()
            @Parcelize data object FullyExpanded : CartVisibility()

            enum class MinimizedMode { Default, GoToCheckout, Reschedule }
        }

        enum class PrimaryAction { None, ChooseTime, ChooseTimeOrPickNextAvailableTime, Payment }

        enum class SecondaryAction { Nothing, Progress }

        /** A shown cart collapses to its minimized form; a hidden one stays hidden. */
        fun minimized(): State = copy(info = info.copy(cartExpanded = false))
    }

    /**
     * Messages written as plain classes compare by identity, so two instances are never equal,
     * unlike the data classes and data objects here.
     */
    sealed class Msg {
        data class InputReceived(val input: Input) : Msg()
        /**
         * Carries the tip choice together with its index; the tip may be null.
         */
        data class OnTipSelected(val tip: Tip?, val index: Int) : Msg()
        class OnSelectNextAvailableTimeClicked : Msg()
        class OnChooseTimeClicked : Msg()
        data object OnConfirmationClicked : Msg()
        data object OnCartExpanded : Msg()
        data object OnCartMinimized : Msg()
        class OnPaymentClicked : Msg()
        class OnDeleteCart : Msg()
        class OnAddGuestClicked : Msg()
        class OnMinimizedCartClicked : Msg()
        class OnMinimizeCartClicked : Msg()
    }

    /**
     * Values the parent pushes in; each reaches update wrapped in Msg.InputReceived.
     */
    sealed class Input {
        data class BookingInfoUpdated(val bookingInfo: BookingInfo) : Input()
        data class ParentProcessing(val processing: Boolean) : Input()
        data class CurrentScreenUpdated(val screen: CurrentScreen?) : Input()
        data class OverlayShowingUpdated(val showing: Boolean?) : Input()
        data object MinimizeCartIfPossible : Input()
        data class GANewFeatureModalShowing(val showing: Boolean) : Input()
    }

    /**
     * A new subscriber gets the latest input replayed, and up to 16 more can wait in the buffer.
     * Past that, under the default overflow policy, tryEmit returns false and emit suspends.
     */
    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow(replay = 1, extraBufferCapacity = 16)

    sealed class Output {
        data class OnTipSelected(val tip: Tip?, val itemIndex: Int) : Output()
        data object OnSelectNextAvailableTimeClicked : Output()
        data object OnSelectTimeClicked : Output()
        data object OnGoForwardClicked : Output()
        data object OnApproveOrder : Output()
        data object OnDisapproveOrder : Output()
        data object OnDeleteCart : Output()
        data object OnAddGuestClicked : Output()
        data object OnMinimizedCartClicked : Output()
    }

    interface ParentListener {
        fun onBookingCartV2Output(output: Output)
    }

    /**
     * Injected; the factory fills its five parameters in declaration order.
     */
    class Deps @Inject constructor(
        val configProvider: ConfigProvider,
        val inputs: Inputs,
        val currentScreenInput: CurrentScreenInput,
        val overlayShowingInput: OverlayShowingInput,
        val parentListener: ParentListener,
    )

    /**
     * Each effect delegates to the Effekt passed to its constructor, so a subclass only chooses
     * that Effekt.
     */
    sealed class Effects(effekt: Effekt<Deps, Msg>) : Effekt<Deps, Msg> by effekt {
        data object SubscribeToInputs : Effects(Effekt.ofFlow { deps -> deps.inputs.map { Msg.InputReceived(it) } })

        /**
         * Screen changes arrive as the same CurrentScreenUpdated input the parent could push, so
         * update handles both alike.
         */
        data object SubscribeToCurrentScreenInput : Effects(Effekt.ofFlow { deps ->
            deps.currentScreenInput.flow.map { Msg.InputReceived(Input.CurrentScreenUpdated(it)) }
        })

        data object SubscribeToOverlayShowing : Effects(Effekt.ofFlow { deps ->
            deps.overlayShowingInput.flow.map { Msg.InputReceived(Input.OverlayShowingUpdated(it)) }
        })

        /**
         * Calls the parent listener with this output.
         */
        data class NotifyParent(val output: Output) : Effects(Effekt.ofUnit { it.parentListener.onBookingCartV2Output(output) })
    }
}
