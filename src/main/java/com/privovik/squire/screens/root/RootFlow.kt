/*
 * Routes the app's top level as an update loop whose only state is whether the home has loaded.
 * init makes the home the new root and runs Start. Under the splash, Start waits until the home
 * listens and then hands it any saved reservation code. update translates each child flow's output
 * into router navigation or into inputs pushed to the home, the appointment details or the in-app
 * review headless. Outputs it does not handle produce no effects. Deps gathers the flow router and
 * the input channels these effects write to.
 */
package com.privovik.squire.screens.root

import android.os.Parcelable
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.toothpick.InjectableBoolean
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.splash.SplashController
import com.privovik.squire.android.main.LogoutRequester
import com.privovik.squire.data.network.di.providers.ReservationCodeStorage
import com.privovik.squire.data.repositories.CustomerRepository
import com.privovik.squire.screens.account.flow.AccountFlowFragment
import com.privovik.squire.screens.appointment_details.AppointmentDetails
import com.privovik.squire.screens.appointment_details.AppointmentDetailsFragment
import com.privovik.squire.screens.appointment_details.data.AppointmentDetailsArgs
import com.privovik.squire.data.features.appointments.BookingOrder
import com.privovik.squire.data.features.appointments.CustomerBookingSummary
import com.privovik.squire.screens.appointment_list.AppointmentList
import com.privovik.squire.screens.appointment_list.AppointmentListFragment
import com.privovik.squire.screens.appointment_lookup.AppointmentLookup
import com.privovik.squire.screens.appointment_lookup.AppointmentLookupFragment
import com.privovik.squire.screens.auth_flow.flow.AuthFlow
import com.privovik.squire.screens.auth_flow.flow.AuthFlowFragment
import com.privovik.squire.screens.auth_flow.flow.data.AuthFlowArgs
import com.privovik.squire.screens.auth_flow.sign_in.data.SignInArgs
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlowFragment
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingFlowArgs
import com.privovik.squire.screens.home.cards.flow.CardsFlowFragment
import com.privovik.squire.screens.home.main_flow.HomeMainFlow
import com.privovik.squire.screens.home.main_flow.HomeMainFlowFragment
import com.privovik.squire.screens.home.main_flow.HomePersonalAppMainFlowFragment
import com.privovik.squire.screens.home.main_flow.IsPersonalApp
import com.privovik.squire.screens.home.personalapp.disconnect.DisconnectFromBarber
import com.privovik.squire.screens.home.personalapp.disconnect.DisconnectFromBarberFragment
import com.privovik.squire.screens.review.InAppReviewHeadless
import com.privovik.squire.screens.webview.WebViewer
import com.privovik.squire.screens.webview.WebViewerFragment
import com.privovik.squire.utils.mvu.FlowNavigation
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.parcelize.Parcelize
import navigation.AppointmentDetailsDependencies
import navigation.FragmentScreenSpec

/**
 * The app's root flow: the start behind the splash, the home as its first screen, and the routing
 * of every child flow's output. Routes whose target screens are not in the build yet leave the
 * state as it is.
 */
object RootFlow {

    /**
     * Set to true by the home's Loaded output and never reset here. As part of the Parcelable
     * state, it survives a restore.
     */
    @Parcelize
    data class State(val isHomeLoaded: Boolean = false) : Parcelable

    /**
     * Every message is a child flow's output wrapped by where it came from. update dispatches
     * first on the wrapper and then on the output.
     */
    sealed class Msg {
        sealed class ChildOutput : Msg() {
            data class HomeMainFlowOutput(val output: HomeMainFlow.Output) : ChildOutput()
            data class BookingFlowOutput(val output: BookingFlow.Output) : ChildOutput()
            data class AppointmentListOutput(val output: AppointmentList.Output) : ChildOutput()
            data class AppointmentDetailsOutput(val output: AppointmentDetails.Output) : ChildOutput()
            data class AuthFlowOutput(val output: AuthFlow.Output) : ChildOutput()
            data class AppointmentLookupOutput(val output: AppointmentLookup.Output) : ChildOutput()
            data class DisconnectFromBarberOutput(val output: DisconnectFromBarber.Output) : ChildOutput()
        }
    }

    class Deps @Inject constructor(
        @FlowNavigation val router: AppointmentDetailsDependencies,
        val splashController: SplashController,
        val homeInputs: HomeMainFlow.Inputs,
        val reservationCodeStorage: ReservationCodeStorage,
        val logoutRequester: LogoutRequester,
        val customerRepository: CustomerRepository,
        @IsPersonalApp val isPersonalApp: InjectableBoolean,
        val appointmentDetailsInputs: AppointmentDetails.Inputs,
        val inAppReviewInputs: InAppReviewHeadless.Inputs,
    )

    /**
     * Navigation effects all act on deps.router. The data class effects forward an input into
     * another flow's channel.
     */
    object Effects {
        /** The home as the flow's first screen: the personal app's, or the flagship one in the other builds. */
        fun openHome(isPersonalApp: Boolean) = NavigationEffects.NewRoot<Deps>(
            if (isPersonalApp) FragmentScreenSpec(HomePersonalAppMainFlowFragment::class.java.name) { HomePersonalAppMainFlowFragment() }
            else FragmentScreenSpec(HomeMainFlowFragment::class.java.name) { HomeMainFlowFragment() },
        ) { it.router }

        /** The splash over the start: the home is told of any saved reservation code. */
        object Start : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.splashController.showSplash {
                // Runs inside the splash's block, so the code is read while the splash covers the
                // screen.
                val code = deps.reservationCodeStorage.getReservationCode()
                // The inputs keep nothing for later: wait until the home under the splash listens.
                deps.homeInputs.subscriptionCount.first { it > 0 }
                // An empty code sends NoReservationCode. Any other code is sent as ReservationCode
                // with openedManually = false.
                deps.homeInputs.emit(
                    if (code.isEmpty()) HomeMainFlow.Input.NoReservationCode
                    else HomeMainFlow.Input.ReservationCode(code, openedManually = false)
                )
            }
        })

        /** The home's sign-out: the auth manager ends the session. */
        object RequestLogout : Effekt<Deps, Msg> by Effekt.ofUnit({ deps -> deps.logoutRequester.requestLogout() })

        /** A disabled account's sign-in: the app forgets the customer it keeps, without a backend logout. */
        object SignOutLocally : Effekt<Deps, Msg> by Effekt.ofUnit({ deps -> deps.logoutRequester.requestLogout(atBackend = false) })

        /** The sign-in for the customer a booking's KYC link made known (the one the app keeps): by phone or e-mail. */
        object OpenSignInWithKyc : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.customerRepository.currentCustomer()?.let { customer ->
                deps.router.navigateTo(authFlowScreen(AuthFlowArgs.Kyc(SignInArgs.Kyc(customer, SignInArgs.Kyc.KycType.CHOOSE_AUTH))))
            }
        })

        /** The booking flow, from the shop (and barber) the home chose, else from choosing the location. */
        fun openBooking(args: BookingFlowArgs) = NavigationEffects.NavigateTo<Deps>(
            FragmentScreenSpec(BookingFlowFragment::class.java.name) { BookingFlowFragment().also { it.args = args } }
        ) { it.router }

        /**
         * The same Exit on the router as CloseChildFlow. It closes the booking flow, which is on
         * top when its outputs arrive.
         */
        val CloseBooking = NavigationEffects.Exit<Deps> { it.router }

        /** The appointment lookup by a reservation's code, over the home. */
        val OpenAppointmentLookup = NavigationEffects.NavigateTo<Deps>(
            FragmentScreenSpec(AppointmentLookupFragment::class.java.name) { AppointmentLookupFragment() },
        ) { it.router }

        /**
         * send uses tryEmit, so this effect returns at once even if the review loop is not
         * collecting.
         */
        data class SendInAppReviewInput(val input: InAppReviewHeadless.Input) : Effekt<Deps, Msg> by Effekt.ofUnit({ it.inAppReviewInputs.send(input) })

        /**
         * Lets a reschedule's time reach the appointment details that stay under the closed
         * booking flow.
         */
        data class SendAppointmentDetailsInput(val input: AppointmentDetails.Input) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.appointmentDetailsInputs.emit(input)
        })

        /**
         * Pushed over the home. Its Disconnected output makes the home refresh.
         */
        val OpenDisconnectFromBarber = NavigationEffects.NavigateTo<Deps>(
            FragmentScreenSpec(DisconnectFromBarberFragment::class.java.name) { DisconnectFromBarberFragment() },
        ) { it.router }

        /**
         * summary may be null, and it is handed to the list's Args as it is.
         */
        fun openAppointments(summary: CustomerBookingSummary?) = NavigationEffects.NavigateTo<Deps>(
            FragmentScreenSpec(AppointmentListFragment::class.java.name) { AppointmentListFragment.newInstance(AppointmentList.Args(summary)) },
        ) { it.router }

        /** An appointment's details, over the list or the home that opened them. */
        fun openAppointmentDetails(appointmentId: String) = NavigationEffects.NavigateTo<Deps>(
            FragmentScreenSpec(AppointmentDetailsFragment::class.java.name) {
                // Only the appointment id travels in the arguments; the details screen works from
                // that id.
                AppointmentDetailsFragment().also { it.appointmentDetailsArgs = AppointmentDetailsArgs(appointmentId) }
            },
        ) { it.router }

        /** The sign-in flow over the home. */
        data class OpenAuthFlow(val args: AuthFlowArgs) : Effekt<Deps, Msg> by NavigationEffects.NavigateTo<Deps>(authFlowScreen(args), handleEvent = { it.router })

        /**
         * Shared by OpenAuthFlow and OpenSignInWithKyc, so both push the same auth screen, keyed
         * by the fragment's class name.
         */
        private fun authFlowScreen(args: AuthFlowArgs) = FragmentScreenSpec(AuthFlowFragment::class.java.name) { AuthFlowFragment.newInstance(args) }

        /** A web page (the drawer's terms and privacy policy) over the home. */
        data class OpenWebView(val args: WebViewer.Args) : Effekt<Deps, Msg> by NavigationEffects.NavigateTo<Deps>(
            FragmentScreenSpec(WebViewerFragment::class.java.name) { WebViewerFragment.newInstance(args) },
            handleEvent = { it.router },
        )

        /** The account flow (account details first) over the home. */
        val OpenAccount = NavigationEffects.NavigateTo<Deps>(
            FragmentScreenSpec(AccountFlowFragment::class.java.name) { AccountFlowFragment() },
        ) { it.router }

        /**
         * Opened for the home's OpenCreditCards output.
         */
        val OpenCards = NavigationEffects.NavigateTo<Deps>(
            FragmentScreenSpec(CardsFlowFragment::class.java.name) { CardsFlowFragment() },
        ) { it.router }

        /** Closes the child flow on top (sign-in) and shows the home again. */
        val CloseChildFlow = NavigationEffects.Exit<Deps> { it.router }

        /**
         * Used after sign-in, lookup, disconnect and booking to push fresh data into the home.
         * Unlike Start, it does not wait for a subscriber first.
         */
        data class SendHomeInput(val input: HomeMainFlow.Input) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.homeInputs.emit(input)
        })
    }

    /**
     * Start waits on the home's subscriptionCount, so it works whichever of the two effects runs
     * first.
     */
    fun init(isPersonalApp: Boolean): Upd<State, Effekt<Deps, Msg>> = Upd(State(), setOf(Effects.openHome(isPersonalApp), Effects.Start))

    /**
     * Restores the state with no effects. Start does not run again, so a reservation code is
     * forwarded only on a fresh start.
     */
    fun restore(state: State): Upd<State, Effekt<Deps, Msg>> = Upd(state)

    /**
     * Every branch keeps the state as it is, except the home's Loaded output. An unhandled home or
     * disconnect output falls to an else branch with no effects.
     */
    fun update(msg: Msg, state: State): Upd<State, Effekt<Deps, Msg>> = when (msg) {
        is Msg.ChildOutput.HomeMainFlowOutput -> when (msg.output) {
            // The only transition in update that changes State.
            HomeMainFlow.Output.Loaded -> Upd(state.copy(isHomeLoaded = true))
            // Opens the disconnect screen. The home refresh comes later, from its Disconnected
            // output.
            HomeMainFlow.Output.Navigation.DisconnectFromBarber -> Upd(state, setOf(Effects.OpenDisconnectFromBarber))
            is HomeMainFlow.Output.Navigation.OpenAppointments -> Upd(state, setOf(Effects.openAppointments(msg.output.customerBookingSummary)))
            is HomeMainFlow.Output.Navigation.OpenAppointment -> Upd(state, setOf(Effects.openAppointmentDetails(msg.output.appointment.id)))
            // A full logout, as opposed to SignOutLocally's local-only one.
            HomeMainFlow.Output.Navigation.SignOut -> Upd(state, setOf(Effects.RequestLogout))
            // The profile entry opens the account flow.
            HomeMainFlow.Output.Navigation.OpenProfile -> Upd(state, setOf(Effects.OpenAccount))
            HomeMainFlow.Output.Navigation.OpenCreditCards -> Upd(state, setOf(Effects.OpenCards))
            is HomeMainFlow.Output.BookAfterChoosingLocation -> Upd(state, setOf(Effects.openBooking(BookingFlowArgs(bookButtonTapped = msg.output.bookButtonTapped))))
            is HomeMainFlow.Output.BookAtSpecificShop -> Upd(state, setOf(Effects.openBooking(BookingFlowArgs(shop = msg.output.shop))))
            is HomeMainFlow.Output.BookAtSpecificShopAndBarber ->
                Upd(state, setOf(Effects.openBooking(BookingFlowArgs(shop = msg.output.shop, barber = msg.output.barber))))
            // The plain sign-up or sign-in chooser, with default arguments.
            HomeMainFlow.Output.Navigation.OpenSignUpOrSignInChooser -> Upd(state, setOf(Effects.OpenAuthFlow(AuthFlowArgs.Default)))
            // Opens the KYC sign-in only when the repository has a current customer; otherwise
            // nothing happens.
            HomeMainFlow.Output.Navigation.OpenSignInWithKyc -> Upd(state, setOf(Effects.OpenSignInWithKyc))
            // The lookup's BookingFound output later closes this screen and hands the summary to
            // the home.
            HomeMainFlow.Output.Navigation.OpenLookUpAppointment -> Upd(state, setOf(Effects.OpenAppointmentLookup))
            is HomeMainFlow.Output.Navigation.OpenWebView ->
                Upd(state, setOf(Effects.OpenWebView(WebViewer.Args(msg.output.webUrl, msg.output.webTitle))))
            else -> Upd(state)
        }
        is Msg.ChildOutput.AppointmentListOutput -> when (val output = msg.output) {
            is AppointmentList.Output.OpenAppointment -> Upd(state, setOf(Effects.openAppointmentDetails(output.appointment.id)))
        }
        is Msg.ChildOutput.AppointmentDetailsOutput -> when (val output = msg.output) {
            // Closing the details pops them off the router, back to the list or the home beneath.
            AppointmentDetails.Output.Closed -> Upd(state, setOf(Effects.CloseChildFlow))
            is AppointmentDetails.Output.Book -> Upd(state, setOf(Effects.openBooking(output.args)))
        }
        is Msg.ChildOutput.AuthFlowOutput -> when (val output = msg.output) {
            is AuthFlow.Output.Success -> Upd(
                state,
                setOfNotNull(Effects.CloseChildFlow, output.customerBookingSummary?.let { Effects.SendHomeInput(HomeMainFlow.Input.CustomerBookingSummaryUpdated(it)) })
            )
            // A cancelled sign-in only closes the flow and sends nothing to the home.
            AuthFlow.Output.CancelFLow -> Upd(state, setOf(Effects.CloseChildFlow))
            // Only the local sign-out runs here; no CloseChildFlow is added for the auth flow.
            AuthFlow.Output.SignOutLocally -> Upd(state, setOf(Effects.SignOutLocally))
        }
        is Msg.ChildOutput.AppointmentLookupOutput -> when (val output = msg.output) {
            is AppointmentLookup.Output.BookingFound ->
                Upd(state, setOf(Effects.CloseChildFlow, Effects.SendHomeInput(HomeMainFlow.Input.CustomerBookingSummaryUpdated(output.customerBookingSummary))))
        }
        is Msg.ChildOutput.DisconnectFromBarberOutput -> when (msg.output) {
            // A disconnect makes the home refresh, and other disconnect outputs are ignored.
            DisconnectFromBarber.Output.Disconnected -> Upd(state, setOf(Effects.SendHomeInput(HomeMainFlow.Input.Refresh)))
            else -> Upd(state)
        }
        // The flow closes; the home loads the booking made and opens its appointment.
        is Msg.ChildOutput.BookingFlowOutput -> when (val output = msg.output) {
            is BookingFlow.Output.Booked -> Upd(
                state,
                setOf(
                    Effects.CloseBooking,
                    Effects.SendHomeInput((output.order as? BookingOrder.Booked)?.let { HomeMainFlow.Input.AppointmentBookedOnFs3(it) } ?: HomeMainFlow.Input.Refresh),
                    Effects.SendInAppReviewInput(InAppReviewHeadless.Input.BookingCompleted),
                ),
            )
            // Unlike Booked, a close without booking sends nothing to the home or to the review
            // headless.
            BookingFlow.Output.Closed -> Upd(state, setOf(Effects.CloseBooking))
            // A reschedule's new time goes to the appointment's details under the flow.
            is BookingFlow.Output.RescheduleTimeChosen ->
                Upd(state, setOf(Effects.CloseBooking, Effects.SendAppointmentDetailsInput(AppointmentDetails.Input.Reschedule(output.dateTime))))
        }
        else -> Upd(state)
    }
}
