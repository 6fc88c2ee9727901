/*
 * Declares the home flow's contract. Its state holds which app variant runs, the signed-in
 * customer and which up button shows. Its messages come from the UI, from effects, from parent
 * inputs and from the child screens, and its outputs go back to the parent. The effects subscribe
 * to the input, customer and auth streams. They load a reservation by code or an appointment by id
 * and turn the response into a summary with one booking, save a connected barber and notify the
 * parent. FragmentScreenSpec picks the container's child screen from the app variant and the
 * booking summary. onConnectToMyBarberClicked switches the state to the barber and makes that
 * screen the new root.
 */
package com.privovik.squire.screens.home.main_flow

import com.privovik.common.Point
import android.os.Parcelable
import com.privovik.alerts.AlertShower
import com.privovik.common.event.Event
import com.privovik.common.event.ParcelableUnit
import com.privovik.common.external.EmailCreator
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.toothpick.InjectableBoolean
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.auth.AuthState
import com.privovik.squire.data.features.appointments.BookingOrder
import com.privovik.squire.data.features.appointments.CustomerBookingSummary
import com.privovik.squire.data.features.appointments.api.AppointmentResponse
import com.privovik.squire.data.features.appointments.api.AppointmentsV3Api
import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.data.features.search.storage.location.LocationFilter
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.data.repositories.CurrentPersonalAppRepository
import com.privovik.squire.screens.home.appointments.HomeAppointments
import com.privovik.squire.screens.home.appointments.HomeAppointmentsFragment
import com.privovik.squire.screens.home.locations.HomeLocations
import com.privovik.squire.screens.home.locations.HomeLocationsFragment
import com.privovik.squire.screens.home.personalapp.barber.HomeBarber
import com.privovik.squire.screens.home.personalapp.barber.HomeBarberArgs
import com.privovik.squire.screens.home.personalapp.barber.HomeBarberFragment
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig
import com.privovik.squire.screens.home.personalapp.search.list.SearchForProfessional
import com.privovik.squire.screens.home.personalapp.welcome.HomeWelcomeBarber
import com.privovik.squire.screens.home.personalapp.welcome.HomeWelcomeBarberFragment
import com.privovik.features.permissions.Permissions
import com.privovik.squire.utils.mvu.FlowNavigation
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize
import navigation.Router

/**
 * The app's home after the splash: a flow whose container shows the personal app's barber (or the
 * flagship's locations and appointments), with the drawer menu and the sign-in button around it.
 */
object HomeMainFlow {

    @Parcelize
    data class State(
        val appTypeInfo: AppTypeInfo,
        val customerInfo: CustomerInfo? = null,
        val buttonState: ButtonState = ButtonState.SignInOrSignUp,
        val authState: AuthState? = null,
        val event: Event<ParcelableUnit>? = null,
        val canShowUpActions: Boolean = false,
    ) : Parcelable {

        /** The up actions (menu or sign-in button) show only when the child screen allows them. */
        val areButtonsVisible: Boolean get() = canShowUpActions

        /**
         * There are two variants: the personal app, whose config is null while no barber is
         * connected (FragmentScreenSpec then shows the welcome screen), and the flagship or
         * branded apps.
         */
        sealed class AppTypeInfo : Parcelable {
            @Parcelize
            data class PersonalAppInfo(val config: PersonalAppConfig?) : AppTypeInfo() {
                /**
                 * Only a FullPersonalAppConfig has a barber; any other config, or null, gives
                 * null.
                 */
                val barber: Barber? get() = (config as? PersonalAppConfig.FullPersonalAppConfig)?.barber
            }

            @Parcelize
            data object FlagshipAndBrandedAppsInfo : AppTypeInfo()
        }

        @Parcelize
        data class CustomerInfo(val name: Name, val avatarUrl: String?) : Parcelable

        enum class ButtonState { SignIn, SignInOrSignUp, Menu }
    }

    sealed class Msg {
        /**
         * The UI messages are plain classes, so each tap is its own instance and no two compare
         * equal.
         */
        class OnProfileClicked : Msg()
        class OnAppointmentsClicked : Msg()
        class OnSignInOrSignUpClicked : Msg()
        class OnCreditCardsClicked : Msg()
        class OnSignOutClicked : Msg()
        class OnDisconnectClicked : Msg()
        class OnSupportClicked : Msg()
        data class OnOpenWebViewClicked(val webUrl: String, val webTitle: String) : Msg()

        /**
         * Sent when either LoadReservation or LoadAndOpenAppointment fails.
         */
        data class AppointmentLoadingFailed(val throwable: Throwable) : Msg()
        data class OpenRootScreen(val personalAppConfig: PersonalAppConfig?) : Msg()
        /**
         * appointmentId is the appointment to open after loading. LoadReservation passes null
         * unless it was given an id.
         */
        data class ReservationLoaded(
            val customerBookingSummary: CustomerBookingSummary,
            val personalAppConfig: PersonalAppConfig?,
            val appointmentId: String?,
        ) : Msg()

        /**
         * Shares its name with Effects.RefreshCustomer, which answers with
         * CustomerManuallyRefreshed.
         */
        data object RefreshCustomer : Msg()
        data class OpenReservation(val code: String) : Msg()
        data class OpenAppointment(val appointmentId: String) : Msg()
        data class InputReceived(val input: Input) : Msg()
        data class CustomerUpdated(val customer: Customer?) : Msg()
        data class CustomerManuallyRefreshed(val result: Try<Customer>) : Msg()
        data class AuthStateChanged(val authState: AuthState) : Msg()
        data object DeeplinkAuthError : Msg()
        data object ScrollToTop : Msg()

        /**
         * Wraps each child screen's output, so one update can handle them all as Msg.
         */
        sealed class ChildOutput : Msg() {
            data class HomeAppointmentsOutput(val output: HomeAppointments.Output) : ChildOutput()
            data class HomeLocationsOutput(val output: HomeLocations.Output) : ChildOutput()
            data class PermissionsOutput(val output: Permissions.Output) : ChildOutput()
            data class HomeWelcomeBarberOutput(val output: HomeWelcomeBarber.Output) : ChildOutput()
            data class HomeBarberOutput(val output: HomeBarber.Output) : ChildOutput()
            data class SearchForProfessionalOutput(val output: SearchForProfessional.Output) : ChildOutput()
        }
    }

    sealed class Input {
        data class AppointmentBookedOnFs3(val bookingOrder: BookingOrder.Booked) : Input()
        /**
         * LoadAndOpenAppointment loads an appointment by an id like this one.
         */
        data class AppointmentIdFromDeepLink(val appointmentId: String) : Input()
        data object BookingFlowCompleted : Input()
        data class LocationsFilteredChanged(val locationFilter: LocationFilter, val locations: List<Shop>) : Input()
        data object NoReservationCode : Input()
        data object Refresh : Input()
        data class ReservationCode(val code: String, val openedManually: Boolean) : Input()
        data class CustomerBookingSummaryUpdated(val customerBookingSummary: CustomerBookingSummary) : Input()
        data object ScrollToTop : Input()
        data class SetLocationFilter(val locationFilter: LocationFilter) : Input()
    }

    /** What the parent (RootFlow) sends this flow; one instance for the whole app. */
    class Inputs @Inject constructor() : MutableSharedFlow<Input> by MutableSharedFlow(extraBufferCapacity = 16)

    sealed class Output {
        data class BookAfterChoosingLocation(val bookButtonTapped: Boolean = false) : Output()
        data class BookAtSpecificShop(val shop: Shop) : Output()
        data class BookAtSpecificShopAndBarber(val shop: Shop, val barber: Barber) : Output()
        data object Loaded : Output()
        data object LocationsLoaded : Output()
        data class LogoPositionLoaded(val point: Point) : Output()
        data class Rebook(val booking: CustomerBookingSummary.CustomerBooking) : Output()
        data class ReservationLoadingFailed(val throwable: Throwable) : Output()
        data object BarberWasDisconnected : Output()

        sealed class Navigation : Output() {
            data object OpenProfile : Navigation()
            data class OpenAppointments(val customerBookingSummary: CustomerBookingSummary?) : Navigation()
            data object OpenSignInWithKyc : Navigation()
            data object OpenSignUpOrSignInChooser : Navigation()
            data object OpenCreditCards : Navigation()
            data object SignOut : Navigation()
            data object DisconnectFromBarber : Navigation()
            data class OpenWebView(val webUrl: String, val webTitle: String) : Navigation()
            data class OpenAppointment(val appointment: CustomerBookingSummary.BookedAppointment) : Navigation()
            data object OpenLookUpAppointment : Navigation()
        }
    }

    /**
     * The flow reports every output through this, by way of NotifyParent.
     */
    interface ParentListener {
        fun onHomeMainFlowOutput(output: Output)
    }

    /**
     * ofFlow effects map a stream to messages, ofMsg effects return one message, and ofUnit
     * effects return none.
     */
    object Effects {
        /**
         * Inputs arrive as InputReceived only while this subscription runs. An input sent when no
         * one is subscribed is lost, because the shared flow replays nothing.
         */
        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt.ofFlow({ deps ->
            deps.inputs.map { Msg.InputReceived(it) }
        })

        /**
         * Every value of the customer stream, null included, becomes CustomerUpdated.
         */
        object SubscribeToCustomerUpdates : Effekt<Deps, Msg> by Effekt.ofFlow({ deps ->
            deps.currentCustomerRepository.customer.map { Msg.CustomerUpdated(it) }
        })

        object SubscribeToAuthState : Effekt<Deps, Msg> by Effekt.ofFlow({ deps ->
            deps.authManager.authState.map { Msg.AuthStateChanged(it) }
        })

        /**
         * The personal app's launcher icon follows the connected barber through activity aliases;
         * the manifest here declares none, so there is no icon to switch.
         */
        object ControlAppIconChanges : Effekt<Deps, Msg> by Effekt.ofUnit({ })

        /** Tells the parent [output], after [delayMillis] (so the drawer can close first). */
        data class NotifyParent(val output: Output, val delayMillis: Long = 0L) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            delay(delayMillis)
            // The delay suspends inside the effect, so the call comes delayMillis later; with the
            // default of 0 it comes at once.
            deps.parentListener.onHomeMainFlowOutput(output)
        })

        /**
         * Emits into HomeLocations.Inputs, which the locations screen's SubscribeToInputs reads.
         * emit suspends only when that flow's 16-slot buffer is full.
         */
        data class SendHomeLocationsInput(val input: HomeLocations.Input) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.homeLocationsInputs.emit(input)
        })

        /**
         * Hands the email to EmailCreator and answers the flow with no message.
         */
        object OpenSupport : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.emailCreator.createEmail(Text.ResText(R.string.home_support_email), Text.ResText(R.string.home_support_subject), null)
        })

        /** Loads the reservation with confirmation code [code]; [appointmentId] is the one to open, if any. */
        data class LoadReservation(
            val code: String,
            val openedManually: Boolean = false,
            val appointmentId: String? = null,
        ) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            when (val result = deps.appointmentsApi.getAppointmentByCode(code)) {
                is Try.Success -> Msg.ReservationLoaded(result.value.toSummary(), deps.personalAppConfig(), appointmentId)
                is Try.Failure -> Msg.AppointmentLoadingFailed(result.error)
            }
        })

        /**
         * Works like LoadReservation but finds the appointment by id. On success it opens that id;
         * on failure it sends AppointmentLoadingFailed.
         */
        data class LoadAndOpenAppointment(val appointmentId: String) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            when (val result = deps.appointmentsApi.getAppointment(appointmentId)) {
                is Try.Success -> Msg.ReservationLoaded(result.value.toSummary(), deps.personalAppConfig(), appointmentId)
                is Try.Failure -> Msg.AppointmentLoadingFailed(result.error)
            }
        })

        /**
         * The refresh returns a Try, so a failure reaches update inside the message.
         */
        object RefreshCustomer : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.CustomerManuallyRefreshed(deps.currentCustomerRepository.refresh())
        })

        /** Opens the first screen: the personal app's connected barber, if any, or the flagship home. */
        object CheckAuthStateAndLaunchFirstScreen : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.OpenRootScreen(deps.personalAppConfig())
        })

        /** A booking was made: the barber home loads the barber's info again. */
        object NotifyBookingFlowCompleted : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.homeBarberInputs.emit(HomeBarber.Input.LoadBarberInfo)
        })

        /**
         * Does nothing for an appointment without a kycHash.
         */
        data class SendAuthManagerOnKyc(val appointment: CustomerBookingSummary.BookedAppointment) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            appointment.kycHash?.let { deps.authManager.onKyc(it) }
        })

        /**
         * Writes the config into the repository, where personalAppConfig() reads it on later loads
         * in the personal app.
         */
        data class SaveConnectedBarber(val config: PersonalAppConfig) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.currentPersonalAppRepository.config = config
        })

        /** One loaded appointment as the summary the home screens show: it is the next booking. */
        private fun AppointmentResponse.toSummary(): CustomerBookingSummary {
            // The response's kycHash goes into the appointment, which is what SendAuthManagerOnKyc
            // later reads.
            val appointment = CustomerBookingSummary.BookedAppointment.of(this, kycHash)
            val booking = CustomerBookingSummary.CustomerBooking(appointment, listOf(appointment))
            // Example: one response gives one booking holding one appointment. That booking is
            // both nextBooking and the only entry in bookings.
            return CustomerBookingSummary(nextBooking = booking, bookings = listOf(booking))
        }

        /**
         * The flagship and branded apps always get null, whatever the repository holds; the
         * personal app gets the repository's config.
         */
        private fun Deps.personalAppConfig(): PersonalAppConfig? =
            if (packageInfo.isPersonalApp) currentPersonalAppRepository.config else null
    }

    data class PackageInfo(val isPersonalApp: Boolean)

    class Deps @Inject constructor(
        @IsPersonalApp isPersonalApp: InjectableBoolean,
        val inputs: Inputs,
        val parentListener: ParentListener,
        @FlowNavigation val router: Router,
        val alerts: AlertShower.Inputs,
        val authManager: AuthManager,
        val currentCustomerRepository: CurrentCustomerV3Repository,
        val currentPersonalAppRepository: CurrentPersonalAppRepository,
        val appointmentsApi: AppointmentsV3Api,
        val homeLocationsInputs: HomeLocations.Inputs,
        val homeBarberInputs: HomeBarber.Inputs,
        val emailCreator: EmailCreator,
    ) {
        /**
         * isPersonalApp.value is read once, when Deps is built, and kept in packageInfo.
         */
        val packageInfo = PackageInfo(isPersonalApp.value)
    }

    /**
     * The screen the flow's container shows: the personal app's barber home for a connected barber,
     * else its welcome screen; the flagship's upcoming appointments while there is a next booking,
     * else its shops.
     */
    class FragmentScreenSpec(
        customerBookingSummary: CustomerBookingSummary?,
        appTypeInfo: State.AppTypeInfo,
    ) : navigation.FragmentScreenSpec("HomeMainFlow", {
        when (appTypeInfo) {
            is State.AppTypeInfo.PersonalAppInfo -> when (val config = appTypeInfo.config) {
                null -> HomeWelcomeBarberFragment()
                else -> HomeBarberFragment.newInstance(HomeBarberArgs(config, customerBookingSummary))
            }
            // A summary without a next booking counts as none: takeIf turns it into null, so the
            // shops screen is shown.
            State.AppTypeInfo.FlagshipAndBrandedAppsInfo -> customerBookingSummary?.takeIf { it.nextBooking != null }
                ?.let(HomeAppointmentsFragment::newInstance) ?: HomeLocationsFragment()
        }
    })

    /** Connects the personal app to the barber in [config] (from the welcome or search screen) and shows it. */
    fun onConnectToMyBarberClicked(state: State, config: PersonalAppConfig): Upd<State, Effekt<Deps, Msg>> {
        // The new app type wraps the given config, so its barber is non-null only for a
        // FullPersonalAppConfig.
        val appTypeInfo = State.AppTypeInfo.PersonalAppInfo(config)
        // The state, the saved config and the new root change together. The root's spec gets a
        // null booking summary, so the barber screen starts without one.
        return Upd(
            state.copy(appTypeInfo = appTypeInfo),
            setOf(
                Effects.SaveConnectedBarber(config),
                NavigationEffects.NewRoot<Deps>(FragmentScreenSpec(customerBookingSummary = null, appTypeInfo = appTypeInfo)) { it.router },
            )
        )
    }
}
