/*
 * Drives the thank-you sheet shown after booking. init builds the state from the args and starts
 * SubscribeToInputs. That effect turns each Input the parent emits into Inputs into an
 * InputReceived message, so phone verification, the top button and the order can change while the
 * sheet is open. Taps only report an Output to the ParentListener through NotifyParent, and two
 * row ids also run a local calendar or directions effect. restore skips the entry animation and
 * subscribes again.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you

import android.os.Parcelable
import com.privovik.common.event.Event
import com.privovik.common.external.CalendarEventCreator
import com.privovik.common.external.MapsNavigator
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.common.event.ParcelableUnit
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.resources.Text
import com.privovik.squire.data.features.appointments.BookingOrder
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.data.features.tips.Tip
import com.privovik.squire.screens.booking_flow_v3.booking.data.PaymentMethod
import com.privovik.squire.screens.booking_flow_v3.thank_you.data.BookingThankYouArgs
import com.privovik.squire.utils.format
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize

/** The thank-you sheet after booking: the order's summary, tips, verify phone, calendar, code. */
object BookingThankYou {

    /**
     * A fresh state has animateInEvent set and the animation pending, and restore clears both and
     * sets skipAnimation. phoneVerified starts true and only Input.PhoneVerified changes it;
     * tipsEnabled is fixed when the state is built.
     */
    @Parcelize
    data class State(
        val order: BookingOrder,
        val paymentMethod: PaymentMethod?,
        val buttonState: ButtonState = ButtonState.Close,
        val animateInEvent: Event<ParcelableUnit>? = Event(ParcelableUnit),
        val skipAnimation: Boolean = false,
        val enterAnimationPending: Boolean = true,
        val phoneVerified: Boolean = true,
        val tipsEnabled: Boolean = false,
    ) : Parcelable

    /** The top-right action: the close button, a loader, a success mark. */
    enum class ButtonState { Close, Loading, Success }

    /**
     * The taps without data are plain classes, so no two instances compare equal;
     * EnterAnimationFinished is a single object.
     */
    sealed class Msg {
        class OnBackClicked : Msg()
        class OnVerifyPhoneClicked : Msg()
        data class OnTipSelected(val tip: Tip?, val index: Int) : Msg()
        data class OnItemClicked(val id: String) : Msg()
        data class OnConfirmationCodeClicked(val code: String) : Msg()
        data object EnterAnimationFinished : Msg()
        data class InputReceived(val input: Input) : Msg()
    }

    /**
     * Pushed by the parent through Inputs, and each one replaces a single state field.
     */
    sealed class Input {
        data class PhoneVerified(val verified: Boolean) : Input()
        data class ButtonStateChanged(val buttonState: ButtonState) : Input()

        /** The order changed after booking (a late tip). */
        data class OrderUpdated(val order: BookingOrder) : Input()
    }

    /**
     * With no replay, an input emitted while nothing collects is lost. The 16 spare slots let
     * tryEmit succeed without suspending while a collector lags behind.
     */
    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow(extraBufferCapacity = 16)

    /**
     * Close carries the state's order, which after an OrderUpdated can differ from the one in the
     * args.
     */
    sealed class Output {
        data class Close(val order: BookingOrder) : Output()
        data object VerifyPhone : Output()
        data class TipSelected(val tip: Tip?, val index: Int) : Output()
        data class ItemClicked(val id: String) : Output()
        data class ConfirmationCodeClicked(val code: String) : Output()
    }

    interface ParentListener {
        fun onBookingThankYouOutput(output: Output)
    }

    /**
     * The view model reads configProvider for flexible tipping, and the calendar creator and maps
     * navigator serve the two row effects.
     */
    class Deps @Inject constructor(
        val args: BookingThankYouArgs,
        val inputs: Inputs,
        val parentListener: ParentListener,
        val calendarEventCreator: CalendarEventCreator,
        val mapsNavigator: MapsNavigator,
        val configProvider: ConfigProvider,
    )

    object Effects {
        /**
         * Maps every emitted input to InputReceived; both init and restore start it, so a restored
         * screen listens again.
         */
        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt.ofFlow({ deps -> deps.inputs.map { Msg.InputReceived(it) } })

        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ it.parentListener.onBookingThankYouOutput(output) })

        /** The calendar app's new event for the order's first appointment: the shop, the services, the time. */
        data class AddToCalendar(val order: BookingOrder.Booked) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            val item = order.apptItems.first()
            // Uses only the first appointment item, and first() throws when apptItems is empty.
            // The description joins the service names with ", ", and the times are the item's
            // zoned start and end.
            deps.calendarEventCreator.directionsTo(
                CalendarEventCreator.CalendarEvent(
                    title = Text.PlainText(order.shop.name),
                    description = Text.PlainText(item.services.joinToString { it.name }),
                    location = Text.PlainText(order.shop.address.format()),
                    start = item.dateTime.zonedDateTime,
                    end = item.endTime.zonedDateTime,
                )
            )
        })

        /** A maps app's directions to the shop. */
        data class Directions(val shop: Shop) : Effekt<Deps, Msg> by Effekt.ofUnit({ it.mapsNavigator.directionsTo(shop.location, shop.address) })
    }

    /** The action a tapped row stands for: "AddToCalendar" and the shop row's directions. */
    private fun itemEffect(id: String, order: BookingOrder): Effekt<Deps, Msg>? = when {
        // Only a booked order gets the calendar effect; any other kind of order with this id gets
        // none.
        id == "AddToCalendar" && order is BookingOrder.Booked -> Effects.AddToCalendar(order)
        // Directions work for any order. Unknown ids give null, which setOfNotNull in update
        // drops.
        id == "ShopLocation" -> Effects.Directions(order.shop)
        else -> null
    }

    /** The late tip's row shows with flexible tipping ([tipsEnabled]). */
    fun init(args: BookingThankYouArgs, tipsEnabled: Boolean): Upd<State, Effekt<Deps, Msg>> =
        Upd(State(args.order, args.paymentMethod, tipsEnabled = tipsEnabled), setOf(Effects.SubscribeToInputs))

    /** A restored screen shows its content at once. */
    fun restore(state: State): Upd<State, Effekt<Deps, Msg>> =
        Upd(state.copy(animateInEvent = null, skipAnimation = true, enterAnimationPending = false), setOf(Effects.SubscribeToInputs))

    /**
     * Taps keep the state and only emit effects. For OnItemClicked with id "ShopLocation" the set
     * is NotifyParent(ItemClicked("ShopLocation")) plus Directions(order.shop); with an unknown id
     * it is the NotifyParent alone.
     */
    fun update(msg: Msg, state: State): Upd<State, Effekt<Deps, Msg>> = when (msg) {
        is Msg.OnBackClicked -> Upd(state, setOf(Effects.NotifyParent(Output.Close(state.order))))
        is Msg.OnVerifyPhoneClicked -> Upd(state, setOf(Effects.NotifyParent(Output.VerifyPhone)))
        is Msg.OnTipSelected -> Upd(state, setOf(Effects.NotifyParent(Output.TipSelected(msg.tip, msg.index))))
        is Msg.OnItemClicked -> Upd(state, setOfNotNull(Effects.NotifyParent(Output.ItemClicked(msg.id)), itemEffect(msg.id, state.order)))
        is Msg.OnConfirmationCodeClicked -> Upd(state, setOf(Effects.NotifyParent(Output.ConfirmationCodeClicked(msg.code))))
        // Matched without is because it is a data object, and it changes only the pending flag.
        Msg.EnterAnimationFinished -> Upd(state.copy(enterAnimationPending = false))
        is Msg.InputReceived -> when (val input = msg.input) {
            is Input.PhoneVerified -> Upd(state.copy(phoneVerified = input.verified))
            is Input.ButtonStateChanged -> Upd(state.copy(buttonState = input.buttonState))
            is Input.OrderUpdated -> Upd(state.copy(order = input.order))
        }
    }
}
