/*
 * Runs the appointment details as an update loop. restore and update each return a new State and a
 * set of Effekts; each effect runs against Deps and may answer with a Msg that goes through update
 * again. restore fetches the sale order only when none was kept, and it subscribes to auth changes
 * and to Inputs, which is how a time picked in the booking flow comes back. The cancel, promo and
 * review screens open on the flow router and report back as ChildOutput messages. Closed and Book
 * go up to the ParentListener.
 */
package com.privovik.squire.screens.appointment_details

import android.os.Parcelable
import com.privovik.alerts.AlertEffects
import com.privovik.alerts.AlertShower
import com.privovik.common.external.CalendarEventCreator
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.resources.Text
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.auth.AuthState
import com.privovik.common.external.MapsNavigator
import com.privovik.common.time.ShopDateTime
import com.privovik.squire.data.features.appointments.Appointment
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.data.features.barbers.api.BarbersV3Api
import com.privovik.squire.data.features.cart.toBarber
import com.privovik.squire.data.features.services.ServicesRepository
import com.privovik.squire.data.features.shops.ShopsRepository
import com.privovik.squire.screens.appt_reviews.main.ApptReviewsFragment
import com.privovik.squire.screens.appt_reviews.main.data.ApptReviewsArgs
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingFlowArgs
import com.privovik.squire.data.features.appointments.SaleOrder
import com.privovik.squire.screens.appointment_details.add_promo.AppointmentAddPromo
import com.privovik.squire.screens.appointment_details.add_promo.AppointmentAddPromoFragment
import com.privovik.squire.screens.appointment_details.cancel.AppointmentCancel
import com.privovik.squire.screens.appointment_details.cancel.AppointmentCancelFragment
import com.privovik.squire.screens.appointment_details.data.AppointmentDetailsArgs
import com.privovik.squire.screens.appt_reviews.headless.helper.ReviewState
import com.privovik.squire.screens.appt_reviews.main.ApptReviews
import com.privovik.squire.utils.mvu.FlowNavigation
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize
import navigation.FragmentScreenSpec
import navigation.Router

/**
 * One appointment's details: its sale order (shop, items, costs, payments) loaded from the backend,
 * with the actions on it. The root flow opens it and hears when it closes.
 */
object AppointmentDetails {

    /**
     * Parcelable so it can be saved and restored. restore clears isApplyingPromo and isProcessing,
     * because the requests behind them are not started again. isLoading is kept: when booking is
     * null, restore fetches the order again and its result clears isLoading.
     * localApptReviewCacheInfo holds the ratings given on this screen, keyed by appointment id.
     */
    @Parcelize
    data class State(
        val args: AppointmentDetailsArgs,
        val isLoading: Boolean,
        val ratingsEnabled: Boolean,
        val booking: SaleOrder? = null,
        val localApptReviewCacheInfo: Map<String, ReviewState> = emptyMap(),
        val taxesExpanded: Boolean = false,
        val isApplyingPromo: Boolean = false,
        val isProcessing: Boolean = false,
    ) : Parcelable {
        /**
         * The appointment id the screen was opened with. It is used for the order fetch, promo and
         * reschedule calls even though the order may hold several items.
         */
        val apptId: String get() = args.appointmentId
    }

    sealed class Msg {
        sealed class ViewClickedMsg : Msg() {
            data object RateAppointment : ViewClickedMsg()
            data object Back : ViewClickedMsg()
            data object GetShopDirections : ViewClickedMsg()
            data object ToggleTaxes : ViewClickedMsg()
            data object PromoRemoveCode : ViewClickedMsg()
            data object PromoAddCode : ViewClickedMsg()
            data object Reschedule : ViewClickedMsg()
            data object Cancel : ViewClickedMsg()
            data object Rebook : ViewClickedMsg()
            data class AddToCalendar(val appointment: SaleOrder.Item) : ViewClickedMsg()
        }

        /**
         * On failure the previous booking stays shown and an error alert is raised.
         */
        data class SaleOrderLoaded(val result: Try<SaleOrder>) : Msg()
        data class AppointmentToRateLoaded(val result: Try<Appointment.Booked>) : Msg()
        data class PromoRemoved(val result: Try<SaleOrder>) : Msg()
        data class BookingArgsLoaded(val result: Try<BookingFlowArgs>) : Msg()
        data class Rescheduled(val result: Try<Appointment.Booked>) : Msg()
        /**
         * Sent only for auth changes after the subscription starts; see SubscribeToAuthState.
         */
        data class AuthStateChanged(val authState: AuthState) : Msg()
        data class InputReceived(val input: Input) : Msg()

        sealed class ChildOutput : Msg() {
            data class AppointmentReviewsOutput(val output: ApptReviews.Output) : ChildOutput()
            data class AppointmentAddPromoOutput(val output: AppointmentAddPromo.Output) : ChildOutput()
            data class AppointmentCancelOutput(val output: AppointmentCancel.Output) : ChildOutput()
        }
    }

    /**
     * Events pushed in from outside the screen through Inputs, as opposed to clicks and effect
     * results.
     */
    sealed class Input {
        /** The new time the booking flow chose for this appointment. */
        data class Reschedule(val dateTime: ShopDateTime) : Input()
    }

    /**
     * A MutableSharedFlow with the default settings: no replay and no extra buffer. An Input
     * emitted while nothing collects is dropped, and emit suspends until the active collector
     * takes the value.
     */
    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow()

    sealed class Output {
        data object Closed : Output()

        /** The booking flow for the appointment's shop, barber and services (to rebook, or to reschedule it). */
        data class Book(val args: BookingFlowArgs) : Output()
    }

    interface ParentListener {
        fun onAppointmentDetailsOutput(output: Output)
    }

    class Deps @Inject constructor(
        val args: AppointmentDetailsArgs,
        val configProvider: ConfigProvider,
        val appointmentsRepository: AppointmentsRepository,
        val authManager: AuthManager,
        val inputs: Inputs,
        val parentListener: ParentListener,
        val calendarEventCreator: CalendarEventCreator,
        val alerts: AlertShower.Inputs,
        @FlowNavigation val router: Router,
        val mapsNavigator: MapsNavigator,
        val shopsRepository: ShopsRepository,
        val barbersApi: BarbersV3Api,
        val servicesRepository: ServicesRepository,
    )

    /**
     * Each effect either returns one Msg (ofMsg), returns nothing (ofUnit), or streams Msgs
     * (ofFlow) for as long as it is collected.
     */
    object Effects {
        /**
         * Every run fetches the order anew. It backs the first load, auth changes, a finished
         * cancel and a finished reschedule.
         */
        data class GetSaleOrder(val appointmentId: String) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.SaleOrderLoaded(deps.appointmentsRepository.getSaleOrder(appointmentId))
        })

        /**
         * distinctUntilChanged drops repeats, and drop(1) skips the first distinct value
         * collected. So the state seen when subscribing causes no reload; only a later change
         * does.
         */
        object SubscribeToAuthState : Effekt<Deps, Msg> by Effekt.ofFlow({ deps ->
            deps.authManager.authState.distinctUntilChanged().drop(1).map { Msg.AuthStateChanged(it) }
        })

        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt.ofFlow({ deps -> deps.inputs.map { Msg.InputReceived(it) } })

        /**
         * The only way Closed and Book reach the root flow.
         */
        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.parentListener.onAppointmentDetailsOutput(output)
        })

        /** The cancel sheet in the details' own container. */
        fun openCancel(appointmentId: String) = NavigationEffects.NavigateTo<Deps>(
            FragmentScreenSpec(AppointmentCancelFragment::class.java.name) { AppointmentCancelFragment.newInstance(AppointmentCancel.Args(appointmentId)) },
        ) { it.router }

        /** The promo code sheet in the details' own container. */
        fun openAddPromo(appointmentId: String) = NavigationEffects.NavigateTo<Deps>(
            FragmentScreenSpec(AppointmentAddPromoFragment::class.java.name) { AppointmentAddPromoFragment.newInstance(AppointmentAddPromo.Args(appointmentId)) },
        ) { it.router }

        /**
         * Pops the top screen of the flow router. The cancel and promo screens are on top when
         * their outputs arrive.
         */
        val CloseChild = NavigationEffects.Exit<Deps> { it.router }

        /**
         * The reviews screen takes an Appointment.Booked rather than a sale order item, so the
         * appointment is fetched on its own before the reviews open.
         */
        data class LoadAppointmentToRate(val appointmentId: String) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.AppointmentToRateLoaded(deps.appointmentsRepository.getAppointment(appointmentId))
        })

        /** The appointment reviews in the details' own container. */
        fun openReviews(appointment: Appointment.Booked) = NavigationEffects.NavigateTo<Deps>(
            FragmentScreenSpec(ApptReviewsFragment::class.java.name) { ApptReviewsFragment.newInstance(ApptReviewsArgs(listOf(appointment))) },
        ) { it.router }

        data class Directions(val shop: SaleOrder.Shop) : Effekt<Deps, Msg> by Effekt.ofUnit({ it.mapsNavigator.directionsTo(shop.location, null) })

        /**
         * On success the returned order replaces booking; see PromoRemoved.
         */
        data class RemovePromo(val appointmentId: String) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.PromoRemoved(deps.appointmentsRepository.removePromo(appointmentId))
        })

        /**
         * Runs the network lookups in bookingArgs. The reschedule flag only decides whether the
         * appointment id goes into the arguments.
         */
        data class LoadBookingArgs(val order: SaleOrder, val reschedule: Boolean) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.BookingArgsLoaded(deps.bookingArgs(order, reschedule))
        })

        /**
         * The backend takes the chosen time as a ZonedDateTime taken from the ShopDateTime.
         */
        data class Reschedule(val appointmentId: String, val dateTime: ShopDateTime) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.Rescheduled(deps.appointmentsRepository.reschedule(appointmentId, dateTime.zonedDateTime))
        })

        /** The calendar app's new-event screen, filled with the appointment's time, services and shop. */
        data class AddToCalendar(val appointment: SaleOrder.Item, val shop: SaleOrder.Shop) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.calendarEventCreator.directionsTo(
                CalendarEventCreator.CalendarEvent(
                    title = Text.PlainText(appointment.services.joinToString { it.name }),
                    description = Text.PlainText(listOfNotNull(appointment.barber?.name?.toString(), shop.name).joinToString(", ")),
                    location = Text.PlainText(listOfNotNull(shop.name, shop.address).joinToString(", ")),
                    start = appointment.startTime.zonedDateTime,
                    end = appointment.endTime.zonedDateTime,
                )
            )
        })
    }

    /**
     * takeIf drops the fetch when a booking was saved. Example: booking = null gives three effects
     * (fetch plus two subscriptions), and a kept booking gives just the two subscriptions, with no
     * reload.
     */
    fun restore(state: State): Upd<State, Effekt<Deps, Msg>> = Upd(
        state.copy(isApplyingPromo = false, isProcessing = false),
        setOfNotNull(Effects.GetSaleOrder(state.apptId).takeIf { state.booking == null }, Effects.SubscribeToAuthState, Effects.SubscribeToInputs),
    )

    /**
     * Pure: it only builds the next state and the effects. All I/O and navigation happen in the
     * effects.
     */
    fun update(msg: Msg, state: State): Upd<State, Effekt<Deps, Msg>> = when (msg) {
        is Msg.SaleOrderLoaded -> when (val result = msg.result) {
            is Try.Success -> Upd(state.copy(booking = result.value, isLoading = false))
            is Try.Failure -> Upd(state.copy(isLoading = false), setOf(AlertEffects.ShowError<Msg, Deps>(result.error) { it.alerts }))
        }
        // The screen does not leave by itself; the parent acts on Closed.
        Msg.ViewClickedMsg.Back -> Upd(state, setOf(Effects.NotifyParent(Output.Closed)))
        // A sign-in or sign-out while the details show: the order is loaded again for the new session.
        is Msg.AuthStateChanged -> Upd(state, setOf(Effects.GetSaleOrder(state.apptId)))
        // Local only. Nothing is fetched when the taxes are expanded or collapsed.
        Msg.ViewClickedMsg.ToggleTaxes -> Upd(state.copy(taxesExpanded = !state.taxesExpanded))
        is Msg.ViewClickedMsg.AddToCalendar ->
            Upd(state, setOfNotNull(state.booking?.let { Effects.AddToCalendar(msg.appointment, it.shop) }))
        // Only the order's first item is offered for cancelling. With no booking or an empty item
        // list, nothing opens.
        Msg.ViewClickedMsg.Cancel -> Upd(state, setOfNotNull(state.booking?.items?.firstOrNull()?.let { Effects.openCancel(it.appointmentId) }))
        // A cancelled appointment's order is loaded again to show its new status and refunds.
        is Msg.ChildOutput.AppointmentCancelOutput -> when (msg.output) {
            is AppointmentCancel.Output.Cancelled -> Upd(state, setOf(Effects.CloseChild, Effects.GetSaleOrder(state.apptId)))
            // Closed without cancelling: the screen is popped and the order is not fetched again.
            AppointmentCancel.Output.Closed -> Upd(state, setOf(Effects.CloseChild))
        }
        // Opens the sheet for the screen's appointment id, even before the order has loaded.
        Msg.ViewClickedMsg.PromoAddCode -> Upd(state, setOf(Effects.openAddPromo(state.apptId)))
        is Msg.ChildOutput.AppointmentAddPromoOutput -> when (val output = msg.output) {
            is AppointmentAddPromo.Output.Applied -> Upd(state.copy(booking = output.saleOrder), setOf(Effects.CloseChild))
            // Both outcomes close the sheet here, because the sheet never closes itself. Applied
            // also replaces booking with the order it returned.
            AppointmentAddPromo.Output.Closed -> Upd(state, setOf(Effects.CloseChild))
        }
        // Fetching the appointment comes first; the reviews open only when it arrives.
        Msg.ViewClickedMsg.RateAppointment -> Upd(state, setOf(Effects.LoadAppointmentToRate(state.apptId)))
        is Msg.AppointmentToRateLoaded -> when (val result = msg.result) {
            is Try.Success -> Upd(state, setOf(Effects.openReviews(result.value)))
            is Try.Failure -> Upd(state, setOf(AlertEffects.ShowError<Msg, Deps>(result.error) { it.alerts }))
        }
        // The rating shows at once, before the order carries it; the reviews close themselves.
        is Msg.ChildOutput.AppointmentReviewsOutput -> when (val output = msg.output) {
            is ApptReviews.Output.Reviewed ->
                Upd(state.copy(localApptReviewCacheInfo = state.localApptReviewCacheInfo + (output.appointmentId to ReviewState.Reviewed(output.rating))))
            ApptReviews.Output.Closed -> Upd(state)
        }
        // Ignored until the order has loaded, because the shop comes from it.
        Msg.ViewClickedMsg.GetShopDirections -> Upd(state, setOfNotNull(state.booking?.let { Effects.Directions(it.shop) }))
        // isApplyingPromo shows the promo loader until PromoRemoved clears it, on success and on
        // failure alike.
        Msg.ViewClickedMsg.PromoRemoveCode -> Upd(state.copy(isApplyingPromo = true), setOf(Effects.RemovePromo(state.apptId)))
        is Msg.PromoRemoved -> when (val result = msg.result) {
            is Try.Success -> Upd(state.copy(booking = result.value, isApplyingPromo = false))
            is Try.Failure -> Upd(state.copy(isApplyingPromo = false), setOf(AlertEffects.ShowError<Msg, Deps>(result.error) { it.alerts }))
        }
        // Rebook and Reschedule share one path, told apart only by the reschedule flag. The loader
        // stays on until BookingArgsLoaded arrives.
        Msg.ViewClickedMsg.Reschedule, Msg.ViewClickedMsg.Rebook -> Upd(
            state.copy(isProcessing = true),
            setOfNotNull(state.booking?.let { Effects.LoadBookingArgs(it, reschedule = msg == Msg.ViewClickedMsg.Reschedule) }),
        )
        is Msg.BookingArgsLoaded -> when (val result = msg.result) {
            is Try.Success -> Upd(state.copy(isProcessing = false), setOf(Effects.NotifyParent(Output.Book(result.value))))
            is Try.Failure -> Upd(state.copy(isProcessing = false), setOf(AlertEffects.ShowError<Msg, Deps>(result.error) { it.alerts }))
        }
        is Msg.InputReceived -> when (val input = msg.input) {
            is Input.Reschedule -> Upd(state.copy(isProcessing = true), setOf(Effects.Reschedule(state.apptId, input.dateTime)))
        }
        // The order is loaded again to show the new time.
        is Msg.Rescheduled -> when (val result = msg.result) {
            is Try.Success -> Upd(state.copy(isProcessing = false), setOf(Effects.GetSaleOrder(state.apptId)))
            is Try.Failure -> Upd(state.copy(isProcessing = false), setOf(AlertEffects.ShowError<Msg, Deps>(result.error) { it.alerts }))
        }
    }

    /** The booking flow's start for [order]'s shop, barber and services, loaded as the flow shows them. */
    private suspend fun Deps.bookingArgs(order: SaleOrder, reschedule: Boolean): Try<BookingFlowArgs> {
        // Expects at least one item, because first() throws NoSuchElementException on an empty
        // list. The barber and services are taken from this item only.
        val item = order.items.first()
        // Each lookup returns its Failure straight out of the function, so the first failed call
        // ends the chain and later calls are not made.
        val shop = when (val result = shopsRepository.getShop(order.shop.id)) {
            is Try.Success -> result.value
            is Try.Failure -> return result
        }
        // With no barber on the item, barber stays null and no barber request is made.
        val barber = item.barber?.id?.let { id ->
            when (val result = barbersApi.getBarber(id)) {
                is Try.Success -> result.value.toBarber()
                is Try.Failure -> return result
            }
        }
        // Services are loaded only when there is a barber. The barber's current list is kept only
        // where an id matches one of the item's services. Example: the barber offers A, B, C and
        // the item had B, D, which gives [B]. D is dropped because the barber no longer offers it.
        val services = barber?.let {
            when (val result = servicesRepository.fetchBarberServices(it.id, shop.id, shop.currency)) {
                is Try.Success -> result.value.filter { service -> item.services.any { s -> s.id == service.id } }
                is Try.Failure -> return result
            }
        }
        // rescheduleAppointmentId is null for a rebook, so the booking flow makes a new
        // appointment instead of moving this one.
        return Try.Success(BookingFlowArgs(shop, barber, services = services, rescheduleAppointmentId = item.appointmentId.takeIf { reschedule }))
    }
}
