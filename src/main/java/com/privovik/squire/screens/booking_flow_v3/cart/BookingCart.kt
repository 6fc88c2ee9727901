/*
 * Declares the cart sheet's loop pieces. State is built from the parent's inputs, Msgs come from
 * the sheet's buttons, and Output goes back to the parent. Three effects turn the Inputs stream
 * and the shared CurrentScreenInput and OverlayShowingInput flows into InputReceived messages.
 * NotifyParent passes an Output to the parent listener, which in this flow is
 * BookingFlowViewModel.
 */
package com.privovik.squire.screens.booking_flow_v3.cart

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

/** The booking cart sheet (v1): the flow's selection and its price, and the step's main button. */
object BookingCart {

    /**
     * Parcelize requires every field to stay Parcelable so the state can be saved.
     */
    @Parcelize
    data class State(
        val bookingInfo: BookingInfo,
        val currentScreen: CurrentScreen?,
        val overlayShowing: Boolean?,
        val shouldShowDelete: Boolean,
        val isParentProcessing: Boolean = false,
    ) : Parcelable {
        enum class PrimaryAction { None, TimeAdjustment, Confirmation, Payment }
        enum class SecondaryAction { None, Delete, Progress }
    }

    /**
     * The click messages are plain classes, so each click is a new instance that equals only
     * itself.
     */
    sealed class Msg {
        data class InputReceived(val input: Input) : Msg()
        data class OnTipSelected(val tip: Tip?) : Msg()
        class OnSelectTimeClicked : Msg()
        class OnSelectNextAvailableTimeClicked : Msg()
        class OnConfirmationClicked : Msg()
        data object OnApproveOrder : Msg()
        data object OnDisapproveOrder : Msg()
        class OnPaymentClicked : Msg()
        class OnDeleteCart : Msg()
    }

    /**
     * The screen and overlay cases also arrive from the shared flows, not only from the parent.
     */
    sealed class Input {
        data class BookingInfoUpdated(val bookingInfo: BookingInfo) : Input()
        data class CurrentScreenUpdated(val currentScreen: CurrentScreen?) : Input()
        data class OverlayShowingUpdated(val overlayShowing: Boolean?) : Input()
        data class ParentProcessing(val isProcessing: Boolean) : Input()
    }

    /**
     * Replays only the latest Input to a new collector, so if BookingInfoUpdated and then
     * ParentProcessing are sent before the sheet subscribes, only ParentProcessing arrives. It
     * buffers 16 more for slow collectors; once full, emit suspends and tryEmit returns false.
     */
    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow(replay = 1, extraBufferCapacity = 16)

    sealed class Output {
        data class OnTipSelected(val tip: Tip?) : Output()
        data object OnSelectTimeClicked : Output()
        data object OnSelectNextAvailableTimeClicked : Output()
        data object OnGoForwardClicked : Output()
        data object OnApproveOrder : Output()
        data object OnDisapproveOrder : Output()
        data object OnDeleteCart : Output()
    }

    /**
     * BookingFlowViewModel implements this and wraps each output as ChildOutput.CartOutput.
     */
    interface ParentListener {
        fun onBookingCartOutput(output: Output)
    }

    /**
     * All five come from the scope. The three input holders must be the same instances the flow
     * emits on, or the sheet never sees changes.
     */
    class Deps @Inject constructor(
        val configProvider: ConfigProvider,
        val inputs: Inputs,
        val currentScreenInput: CurrentScreenInput,
        val overlayShowingInput: OverlayShowingInput,
        val parentListener: ParentListener,
    )

    object Effects {
        /**
         * Lasts while the effect is collected; with replay, the latest Input arrives at once.
         */
        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt.ofFlow({ deps -> deps.inputs.map { Msg.InputReceived(it) } })

        /**
         * Produces the same message a parent-sent CurrentScreenUpdated would, and replay delivers
         * the current step at once.
         */
        object SubscribeToCurrentScreenInput : Effekt<Deps, Msg> by Effekt.ofFlow({ deps ->
            deps.currentScreenInput.flow.map { Msg.InputReceived(Input.CurrentScreenUpdated(it)) }
        })

        /**
         * Turns each overlay change into OverlayShowingUpdated, in the same way.
         */
        object SubscribeToOverlayShowing : Effekt<Deps, Msg> by Effekt.ofFlow({ deps ->
            deps.overlayShowingInput.flow.map { Msg.InputReceived(Input.OverlayShowingUpdated(it)) }
        })

        /**
         * Only calls the parent, which in this flow dispatches the output into
         * BookingFlowViewModel's loop.
         */
        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ it.parentListener.onBookingCartOutput(output) })
    }
}
