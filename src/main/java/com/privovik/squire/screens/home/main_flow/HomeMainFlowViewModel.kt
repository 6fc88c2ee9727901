/*
 * Runs the home screen's main flow as an update function. It turns each Msg and the current State
 * into a new State plus a set of effects. At startup the app type decides the State variant and
 * which effects start. Restoring a saved State rebuilds only the effect set. The update function
 * answers user clicks, loaded reservations, customer and auth changes, and inputs from the parent.
 * The listener overrides at the end wrap output from the child screens and the permission screen
 * into ChildOutput messages, so every event passes through the same update function. Most branches
 * leave State as it is and forward a HomeMainFlow.Output to the parent through NotifyParent, or
 * replace the router root with a new FragmentScreenSpec.
 */
package com.privovik.squire.screens.home.main_flow

import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertEffects
import com.privovik.alerts.data.AlertType
import com.privovik.common.event.Event
import com.privovik.common.event.ParcelableUnit
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.common.utils.AssertionException
import com.privovik.features.permissions.Permissions
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.toUpd
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.android.screens.Screens
import com.privovik.squire.data.auth.AuthState
import com.privovik.squire.data.features.appointments.BookingOrder
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.screens.home.appointments.HomeAppointments
import com.privovik.squire.screens.home.locations.HomeLocations
import com.privovik.squire.screens.home.main_flow.HomeMainFlow.Msg
import com.privovik.squire.screens.home.main_flow.HomeMainFlow.State
import com.privovik.squire.screens.home.personalapp.barber.HomeBarber
import com.privovik.squire.screens.home.personalapp.search.list.SearchForProfessional
import com.privovik.squire.screens.home.personalapp.welcome.HomeWelcomeBarber
import com.privovik.squire.screens.permissions.FlagshipPermission
import javax.inject.Inject
import logging.ErrorReporter

/**
 * The class passes five lambdas and values to EffektViewModel and also implements six listener
 * interfaces, so child screens report back to this view model directly.
 */
class HomeMainFlowViewModel
@Inject
constructor(
    savedStateHandle: SavedStateHandle,
    deps: HomeMainFlow.Deps,
) : EffektViewModel<State, Msg, HomeMainFlow.Deps>(
    initialUpd = run {
        // isPersonalApp is read once from package info. It picks the AppTypeInfo variant and
        // decides whether the icon-control effect is added.
        val isPersonalApp = deps.packageInfo.isPersonalApp
        val appTypeInfo: State.AppTypeInfo = if (isPersonalApp) {
            // The config starts as null. OpenRootScreen, ReservationLoaded or HomeBarber's
            // LoadedBarberInfo fill it in later.
            State.AppTypeInfo.PersonalAppInfo(config = null)
        } else {
            // The flagship and branded variant has no config, so later messages never change
            // appTypeInfo for these apps.
            State.AppTypeInfo.FlagshipAndBrandedAppsInfo
        }
        // Only appTypeInfo is set here. Every other State field keeps the default that State
        // declares.
        val initState = HomeMainFlow.State(appTypeInfo = appTypeInfo)
        // The three subscriptions are added in every case. The set is mutable so the personal-app
        // effect can be added below.
        val effects = mutableSetOf<Effekt<HomeMainFlow.Deps, Msg>>(
            HomeMainFlow.Effects.SubscribeToInputs,
            HomeMainFlow.Effects.SubscribeToCustomerUpdates,
            HomeMainFlow.Effects.SubscribeToAuthState,
        )
        // For example, a personal app starts with four effects and a flagship app starts with
        // three.
        if (isPersonalApp) {
            effects.add(HomeMainFlow.Effects.ControlAppIconChanges)
        }
        // toUpd pairs the initial state with the collected effect set.
        initState.toUpd(effects)
    },
    restore = { state: State ->
        val effects = mutableSetOf<Effekt<HomeMainFlow.Deps, Msg>>(
            HomeMainFlow.Effects.SubscribeToInputs,
            HomeMainFlow.Effects.SubscribeToCustomerUpdates,
            HomeMainFlow.Effects.SubscribeToAuthState,
        )
        if (state.appTypeInfo is State.AppTypeInfo.PersonalAppInfo) {
            // restore takes the condition from the variant of the saved appTypeInfo instead of
            // package info. A restored personal-app state therefore gets icon control again, and
            // the subscriptions start again while the saved fields are kept.
            effects.add(HomeMainFlow.Effects.ControlAppIconChanges)
        }
        state.toUpd(effects)
    },
    update = { msg: Msg, state: State ->
        val isPersonalApp = state.appTypeInfo is State.AppTypeInfo.PersonalAppInfo

        when (msg) {
            is Msg.OnProfileClicked -> state.toUpd(HomeMainFlow.Effects.NotifyParent(HomeMainFlow.Output.Navigation.OpenProfile, 200L))

            is Msg.OnAppointmentsClicked -> state.toUpd(HomeMainFlow.Effects.NotifyParent(HomeMainFlow.Output.Navigation.OpenAppointments(null), 200L))

            is Msg.OnSignInOrSignUpClicked -> {
                // Only the Kyc auth state leads to sign-in with KYC. SignedIn and SignedOut both
                // fall through to the sign-up or sign-in chooser.
                when (state.authState) {
                    is AuthState.Kyc -> state.toUpd(HomeMainFlow.Effects.NotifyParent(HomeMainFlow.Output.Navigation.OpenSignInWithKyc, 200L))

                    else -> state.toUpd(HomeMainFlow.Effects.NotifyParent(HomeMainFlow.Output.Navigation.OpenSignUpOrSignInChooser, 200L))
                }
            }

            is Msg.OnCreditCardsClicked -> state.toUpd(HomeMainFlow.Effects.NotifyParent(HomeMainFlow.Output.Navigation.OpenCreditCards, 200L))

            is Msg.OnSignOutClicked -> Upd(
                state,
                setOf<Effekt<HomeMainFlow.Deps, Msg>>(
                    HomeMainFlow.Effects.NotifyParent(HomeMainFlow.Output.Navigation.SignOut, 200L),
                    HomeMainFlow.Effects.SendHomeLocationsInput(HomeLocations.Input.ResetLoadedLogoPosition)
                )
            )

            is Msg.OnDisconnectClicked -> {
                // When the app is not the personal app, the assertion is only reported. The
                // disconnect navigation below is still sent.
                if (!isPersonalApp) {
                    ErrorReporter.report(AssertionException("DisconnectClicked should be called only for PersonalApp"))
                }

                // The navigation is forwarded unchanged and the state is not touched.
                state.toUpd(HomeMainFlow.Effects.NotifyParent(HomeMainFlow.Output.Navigation.DisconnectFromBarber, 200L))
            }

            is Msg.OnSupportClicked -> state.toUpd(HomeMainFlow.Effects.OpenSupport)

            is Msg.OnOpenWebViewClicked -> {
                // The URL and title from the message are forwarded unchanged to the parent's web
                // view navigation.
                state.toUpd(HomeMainFlow.Effects.NotifyParent(HomeMainFlow.Output.Navigation.OpenWebView(msg.webUrl, msg.webTitle), 200L))
            }

            is Msg.AppointmentLoadingFailed -> Upd(
                state,
                setOf<Effekt<HomeMainFlow.Deps, Msg>>(
                    AlertEffects.ShowError<Msg, HomeMainFlow.Deps>(msg.throwable) { it.alerts },
                    HomeMainFlow.Effects.NotifyParent(HomeMainFlow.Output.ReservationLoadingFailed(msg.throwable))
                )
            )

            is Msg.OpenRootScreen -> when (state.appTypeInfo) {
                is State.AppTypeInfo.FlagshipAndBrandedAppsInfo -> {
                    // In flagship state the message's personalAppConfig is never stored. A
                    // non-null value is reported as an assertion, and navigation goes on.
                    if (msg.personalAppConfig != null) {
                        ErrorReporter.report(AssertionException("PersonalAppConfig should be null for FlagshipAndBrandedAppsInfo"))
                    }

                    // State stays the same. The root becomes a screen spec with no booking summary
                    // and the flagship app type.
                    state.toUpd(
                        NavigationEffects.NewRoot<HomeMainFlow.Deps>(
                            HomeMainFlow.FragmentScreenSpec(
                                customerBookingSummary = null,
                                appTypeInfo = state.appTypeInfo,
                            )
                        ) { it.router }
                    )
                }

                is State.AppTypeInfo.PersonalAppInfo -> {
                    // The message's config replaces the stored one even when it is null, so a null
                    // config here clears one loaded earlier.
                    val newState = state.copy(
                        appTypeInfo = State.AppTypeInfo.PersonalAppInfo(config = msg.personalAppConfig)
                    )
                    // The new root is built from newState, so the screen receives the config that
                    // was just stored.
                    newState.toUpd(
                        NavigationEffects.NewRoot<HomeMainFlow.Deps>(
                            HomeMainFlow.FragmentScreenSpec(
                                customerBookingSummary = null,
                                appTypeInfo = newState.appTypeInfo,
                            )
                        ) { it.router }
                    )
                }
            }

            is Msg.ReservationLoaded -> {
                // Effects are collected into a set because up to four of them, Loaded, NewRoot,
                // KYC hand-off and OpenAppointment, are added depending on the summary.
                val effects = mutableSetOf<Effekt<HomeMainFlow.Deps, Msg>>()

                val customerBookingSummary = msg.customerBookingSummary
                // The parent hears Loaded only when there is a next booking. An empty summary
                // still gets a new root below.
                if (customerBookingSummary.nextBooking != null) {
                    effects.add(HomeMainFlow.Effects.NotifyParent(HomeMainFlow.Output.Loaded))
                }

                // The same config rule as in OpenRootScreen applies: a personal-app config is
                // replaced by the message's config, and the flagship variant passes through
                // unchanged.
                val appTypeInfo = when (val appTypeInfo = state.appTypeInfo) {
                    is State.AppTypeInfo.FlagshipAndBrandedAppsInfo -> appTypeInfo
                    is State.AppTypeInfo.PersonalAppInfo -> {
                        // copy keeps the PersonalAppInfo variant and swaps only its config.
                        appTypeInfo.copy(config = msg.personalAppConfig)
                    }
                }
                // The root is replaced on every ReservationLoaded, whether or not a booking
                // exists.
                effects.add(
                    NavigationEffects.NewRoot<HomeMainFlow.Deps>(
                        HomeMainFlow.FragmentScreenSpec(
                            customerBookingSummary = customerBookingSummary,
                            appTypeInfo = appTypeInfo,
                        )
                    ) { it.router }
                )

                // Despite its name, this value holds the matched appointment object. It searches
                // every appointment of every booking order for msg.appointmentId, and a null id or
                // no match gives null.
                val bookedAppointmentIdFromSingleBookingOrder =
                    msg.appointmentId?.let { appointmentId ->
                        customerBookingSummary.bookings.flatMap { bookingOrder ->
                            bookingOrder.allAppointments
                        }.find { bookedAppointment ->
                            bookedAppointment.id == appointmentId
                        }
                    }

                // This falls back to the next booking's appointment. The fallback is used only for
                // the KYC check below, never to open an appointment.
                val maybeBookedAppointment = bookedAppointmentIdFromSingleBookingOrder
                    ?: customerBookingSummary.nextBooking?.appointment

                // A signed-out user with a KYC-enabled appointment is handed to the auth manager
                if (maybeBookedAppointment?.kycHash != null && state.authState is AuthState.SignedOut) {
                    // Example: appointmentId is null, the next booking's appointment has a
                    // kycHash, and authState is SignedOut. That next-booking appointment goes to
                    // the auth manager, but no OpenAppointment is sent.
                    effects.add(HomeMainFlow.Effects.SendAuthManagerOnKyc(maybeBookedAppointment))
                }

                // Only an appointment matched by explicit id is opened. The next-booking fallback
                // never produces this navigation.
                val bookedAppointmentToOpenEffect = bookedAppointmentIdFromSingleBookingOrder?.let { bookedAppointment ->
                    HomeMainFlow.Output.Navigation.OpenAppointment(bookedAppointment)
                }

                // When there is no explicit match, the effect set holds only NewRoot, and Loaded
                // and the KYC hand-off if they apply.
                if (bookedAppointmentToOpenEffect != null) {
                    effects.add(HomeMainFlow.Effects.NotifyParent(bookedAppointmentToOpenEffect))
                }

                // Only appTypeInfo changes in the stored state. authState and customerInfo are
                // left to their own messages.
                Upd(
                    state.copy(
                        appTypeInfo = appTypeInfo
                    ),
                    effects
                )
            }

            is Msg.RefreshCustomer -> {
                // The refresh runs as an effect. A failed result comes back later as
                // CustomerManuallyRefreshed.
                state.toUpd(HomeMainFlow.Effects.RefreshCustomer)
            }

            is Msg.OpenReservation -> {
                // OpenReservation always passes true as the second argument, the same value a
                // manually opened ReservationCode input passes.
                state.toUpd(HomeMainFlow.Effects.LoadReservation(msg.code, true))
            }

            is Msg.OpenAppointment -> {
                // This loads and opens the appointment by id and does not change the state.
                state.toUpd(HomeMainFlow.Effects.LoadAndOpenAppointment(msg.appointmentId))
            }

            is Msg.InputReceived -> when (val input = msg.input) {
                is HomeMainFlow.Input.AppointmentBookedOnFs3 -> {
                    // This assumes apptItems is not empty and that its first item is a BookedItem.
                    // Otherwise first() throws NoSuchElementException or the cast throws
                    // ClassCastException, and only the first item is used.
                    val bookedItem = input.bookingOrder.apptItems.first() as BookingOrder.ApptItem.BookedItem
                    // The appointment id goes along with the confirmation code, so a later
                    // ReservationLoaded can match and open that exact appointment.
                    state.toUpd(
                        HomeMainFlow.Effects.LoadReservation(
                            bookedItem.confirmationCode,
                            appointmentId = bookedItem.appointmentId
                        )
                    )
                }

                is HomeMainFlow.Input.AppointmentIdFromDeepLink ->
                    state.toUpd(HomeMainFlow.Effects.LoadAndOpenAppointment(input.appointmentId))

                is HomeMainFlow.Input.BookingFlowCompleted ->
                    state.toUpd(HomeMainFlow.Effects.NotifyBookingFlowCompleted)

                is HomeMainFlow.Input.LocationsFilteredChanged -> state.toUpd(
                    HomeMainFlow.Effects.SendHomeLocationsInput(
                        HomeLocations.Input.LocationsFilteredChanged(input.locationFilter, input.locations)
                    )
                )

                is HomeMainFlow.Input.NoReservationCode ->
                    state.toUpd(HomeMainFlow.Effects.CheckAuthStateAndLaunchFirstScreen)

                is HomeMainFlow.Input.Refresh ->
                    state.copy(event = Event(ParcelableUnit)).toUpd(HomeMainFlow.Effects.CheckAuthStateAndLaunchFirstScreen)

                is HomeMainFlow.Input.ReservationCode -> {
                    // The two branches differ only in the flag: input.openedManually is passed
                    // through as the second argument.
                    if (input.openedManually) {
                        state.toUpd(HomeMainFlow.Effects.LoadReservation(input.code, true))
                    } else {
                        // An input not opened manually loads the same code with false.
                        state.toUpd(HomeMainFlow.Effects.LoadReservation(input.code, false))
                    }
                }

                is HomeMainFlow.Input.CustomerBookingSummaryUpdated -> {
                    if (input.customerBookingSummary.nextBooking == null) {
                        // A summary without a next booking leaves the state and the current screen
                        // as they are.
                        Upd(state, emptySet())
                    } else {
                        // Otherwise the root is rebuilt with the new summary and the stored
                        // appTypeInfo.
                        state.toUpd(
                            NavigationEffects.NewRoot<HomeMainFlow.Deps>(
                                HomeMainFlow.FragmentScreenSpec(
                                    customerBookingSummary = input.customerBookingSummary,
                                    appTypeInfo = state.appTypeInfo,
                                )
                            ) { it.router }
                        )
                    }
                }

                is HomeMainFlow.Input.ScrollToTop -> Upd(state.copy(event = Event(ParcelableUnit)), emptySet())

                is HomeMainFlow.Input.SetLocationFilter -> state.toUpd(
                    HomeMainFlow.Effects.SendHomeLocationsInput(
                        HomeLocations.Input.SetLocationFilterWithoutReloading(input.locationFilter)
                    )
                )
            }

            is Msg.CustomerUpdated -> {
                // A null customer gives null customerInfo and clears any shown profile. A customer
                // without a photo keeps a null thumbnail URL.
                val customerInfo = msg.customer?.let { customer ->
                    val thumbnailUrl = customer.photo?.url

                    // The thumbnail comes from the photo URL here, while AuthStateChanged takes it
                    // from the avatar thumbnail. The two messages can overwrite each other's
                    // customerInfo.
                    HomeMainFlow.State.CustomerInfo(customer.name, thumbnailUrl)
                }

                // Only customerInfo changes and no effect runs.
                val newState = state.copy(
                    customerInfo = customerInfo
                )
                Upd(newState, emptySet())
            }

            is Msg.CustomerManuallyRefreshed -> {
                // On success nothing is done here. Only a failure can change the outcome.
                when (val result = msg.result) {
                    is Try.Success -> {
                        // Nothing to do in that case
                        Upd(state, emptySet())
                    }

                    is Try.Failure -> {
                        // If earlier customer info exists, the failure is logged and the old info
                        // stays on screen without an alert.
                        if (state.customerInfo != null) {
                            ErrorReporter.log("Failed to refresh customer info, but we had some customer info before, so we'll just keep it", result.error)
                            Upd(state, emptySet())
                        } else {
                            // Without earlier customer info, the failure is reported as an
                            // assertion and also shown to the user as an error alert.
                            ErrorReporter.report(AssertionException("Failed requirement"))
                            state.toUpd(
                                AlertEffects.ShowError<Msg, HomeMainFlow.Deps>(result.error) { it.alerts }
                            )
                        }
                    }
                }
            }

            is Msg.ChildOutput -> when (msg) {
                is Msg.ChildOutput.HomeAppointmentsOutput -> {
                    // Each HomeAppointments output maps to one parent output. NotifyParent is
                    // called here without the second argument used by the click branches.
                    when (val output = msg.output) {
                        is HomeAppointments.Output.ViewAppointments -> {
                            // The upcoming appointments from the child are passed on as they are.
                            state.toUpd(
                                HomeMainFlow.Effects.NotifyParent(
                                    HomeMainFlow.Output.Navigation.OpenAppointments(output.upcomingAppointments)
                                )
                            )
                        }

                        is HomeAppointments.Output.OpenAppointment -> {
                            // The booked appointment chosen in the child is opened by the parent.
                            state.toUpd(
                                HomeMainFlow.Effects.NotifyParent(
                                    HomeMainFlow.Output.Navigation.OpenAppointment(output.bookedAppointment)
                                )
                            )
                        }

                        is HomeAppointments.Output.Rebook -> {
                            // The booking to rebook is forwarded unchanged.
                            state.toUpd(HomeMainFlow.Effects.NotifyParent(HomeMainFlow.Output.Rebook(output.booking)))
                        }

                        is HomeAppointments.Output.BookAtShop -> {
                            val shop = output.shop
                            // A known shop books at that shop. A null shop sends
                            // BookAfterChoosingLocation with its default arguments, so the user
                            // picks a location first.
                            if (shop != null) {
                                state.toUpd(
                                    HomeMainFlow.Effects.NotifyParent(
                                        HomeMainFlow.Output.BookAtSpecificShop(shop)
                                    )
                                )
                            } else {
                                state.toUpd(
                                    HomeMainFlow.Effects.NotifyParent(
                                        HomeMainFlow.Output.BookAfterChoosingLocation()
                                    )
                                )
                            }
                        }

                        is HomeAppointments.Output.Refresh -> {
                            // A new Event(ParcelableUnit) object is stored in state on each
                            // refresh, as with the ScrollToTop branches, while the auth check and
                            // first-screen launch run as an effect.
                            state.copy(event = Event(ParcelableUnit)).toUpd(HomeMainFlow.Effects.CheckAuthStateAndLaunchFirstScreen)
                        }
                    }
                }

                is Msg.ChildOutput.HomeLocationsOutput -> when (val output = msg.output) {
                    is HomeLocations.Output.LoadedLocations -> state.toUpd(HomeMainFlow.Effects.NotifyParent(HomeMainFlow.Output.LocationsLoaded))

                    is HomeLocations.Output.LoadFailed -> state.toUpd(
                        HomeMainFlow.Effects.NotifyParent(HomeMainFlow.Output.ReservationLoadingFailed(output.throwable))
                    )

                    is HomeLocations.Output.SearchLocations -> state.toUpd(
                        HomeMainFlow.Effects.NotifyParent(
                            HomeMainFlow.Output.BookAfterChoosingLocation(
                                bookButtonTapped = true
                            )
                        )
                    )

                    is HomeLocations.Output.LookUpAppointment -> state.toUpd(
                        HomeMainFlow.Effects.NotifyParent(HomeMainFlow.Output.Navigation.OpenLookUpAppointment)
                    )

                    is HomeLocations.Output.LoadedLogoPosition -> state.toUpd(
                        HomeMainFlow.Effects.NotifyParent(HomeMainFlow.Output.LogoPositionLoaded(output.point))
                    )

                    is HomeLocations.Output.SelectShopForBooking -> state.toUpd(
                        HomeMainFlow.Effects.NotifyParent(HomeMainFlow.Output.BookAtSpecificShop(output.shop))
                    )

                    is HomeLocations.Output.ShowLocationPermissions -> state.toUpd(
                        NavigationEffects.NavigateTo<HomeMainFlow.Deps>(
                            Screens.AskPermissions(FlagshipPermission.LOCATION),
                            false
                        ) { it.router }
                    )

                    is HomeLocations.Output.ShowLocations -> state.toUpd(
                        HomeMainFlow.Effects.NotifyParent(HomeMainFlow.Output.BookAfterChoosingLocation())
                    )
                }

                is Msg.ChildOutput.PermissionsOutput -> when (msg.output) {
                    // The permission screen closes; the locations look at the permission again.
                    is Permissions.Output.Finish -> Upd(
                        state,
                        setOf(NavigationEffects.Exit<HomeMainFlow.Deps> { it.router }, HomeMainFlow.Effects.SendHomeLocationsInput(HomeLocations.Input.CheckPermissions))
                    )
                }

                is Msg.ChildOutput.HomeWelcomeBarberOutput -> {
                    // The welcome screen's connect request goes to the same
                    // onConnectToMyBarberClicked as the search screen. Unlike the search path, it
                    // has no personal-app check.
                    when (val output = msg.output) {
                        is HomeWelcomeBarber.Output.ConnectToMyBarber -> HomeMainFlow.onConnectToMyBarberClicked(state, output.enteredText)
                        is HomeWelcomeBarber.Output.Loaded -> state.toUpd(HomeMainFlow.Effects.NotifyParent(HomeMainFlow.Output.LocationsLoaded))
                    }
                }

                is Msg.ChildOutput.HomeBarberOutput -> when (val output = msg.output) {
                    is HomeBarber.Output.CanShowUpActions -> Upd(state.copy(canShowUpActions = output.canShowUpActions), emptySet())
                    // The loaded shop and barber become the flow's config, so its buttons show at once.
                    is HomeBarber.Output.LoadedBarberInfo -> state.copy(appTypeInfo = State.AppTypeInfo.PersonalAppInfo(output.config))
                        .toUpd(HomeMainFlow.Effects.NotifyParent(HomeMainFlow.Output.LocationsLoaded))
                    is HomeBarber.Output.BookShopAndBarber -> state.toUpd(
                        HomeMainFlow.Effects.NotifyParent(HomeMainFlow.Output.BookAtSpecificShopAndBarber(output.shop, output.barber))
                    )

                    is HomeBarber.Output.OpenBookingInfo -> state.toUpd(
                        HomeMainFlow.Effects.NotifyParent(HomeMainFlow.Output.Navigation.OpenAppointment(output.barberBookedAppointment.appointment))
                    )

                    is HomeBarber.Output.ViewAppointments -> state.toUpd(
                        HomeMainFlow.Effects.NotifyParent(
                            HomeMainFlow.Output.Navigation.OpenAppointments(output.barberBookingSummary)
                        )
                    )

                    is HomeBarber.Output.LoadFailed -> state.toUpd(
                        HomeMainFlow.Effects.NotifyParent(HomeMainFlow.Output.ReservationLoadingFailed(output.throwable))
                    )

                    is HomeBarber.Output.BarberWasDisconnected -> state.toUpd(
                        HomeMainFlow.Effects.NotifyParent(HomeMainFlow.Output.BarberWasDisconnected)
                    )
                }

                is Msg.ChildOutput.SearchForProfessionalOutput -> {
                    // When the app is not the personal app, search output is reported as an
                    // assertion and dropped, with no state change or effect.
                    if (!isPersonalApp) {
                        ErrorReporter.report(AssertionException("ConnectToMyBarber should be called only for PersonalApp"))
                        Upd(state, emptySet())
                    } else {
                        when (val output = msg.output) {
                            is SearchForProfessional.Output.ConnectToProfessional -> {
                                // The entered text goes to the shared connect handler together
                                // with the current state.
                                HomeMainFlow.onConnectToMyBarberClicked(state, output.enteredText)
                            }

                            is SearchForProfessional.Output.TryToConnectAgain -> state.toUpd(
                                NavigationEffects.NewRoot<HomeMainFlow.Deps>(
                                    HomeMainFlow.FragmentScreenSpec(
                                        customerBookingSummary = null,
                                        appTypeInfo = state.appTypeInfo,
                                    )
                                ) { it.router }
                            )
                        }
                    }
                }
            }

            is Msg.AuthStateChanged -> {
                // No branch below adds an effect, so this set always stays empty.
                val effects = mutableSetOf<Effekt<HomeMainFlow.Deps, Msg>>()

                // Each auth state sets its own button: Kyc gives SignIn, SignedIn gives Menu, and
                // SignedOut gives SignInOrSignUp. Kyc and SignedIn build customerInfo from the
                // auth customer's first and last name and avatar thumbnail, while SignedOut clears
                // it.
                val newState = when (msg.authState) {
                    is AuthState.Kyc -> state.copy(
                        customerInfo = HomeMainFlow.State.CustomerInfo(
                            Name(msg.authState.customer.firstName, msg.authState.customer.lastName),
                            msg.authState.customer.avatar?.thumbnail
                        ),
                        buttonState = HomeMainFlow.State.ButtonState.SignIn,
                        authState = msg.authState,
                    )

                    is AuthState.SignedIn -> {
                        // A signed-in customer replaces any customerInfo set earlier by
                        // CustomerUpdated.
                        state.copy(
                            customerInfo = HomeMainFlow.State.CustomerInfo(
                                Name(msg.authState.customer.firstName, msg.authState.customer.lastName),
                                msg.authState.customer.avatar?.thumbnail
                            ),
                            buttonState = HomeMainFlow.State.ButtonState.Menu,
                            authState = msg.authState,
                        )
                    }

                    is AuthState.SignedOut -> {
                        // Signing out clears customerInfo but leaves appTypeInfo and its config as
                        // they are.
                        state.copy(
                            customerInfo = null,
                            buttonState = HomeMainFlow.State.ButtonState.SignInOrSignUp,
                            authState = msg.authState,
                        )
                    }
                }
                // The new authState is stored, so later OnSignInOrSignUpClicked and
                // ReservationLoaded branches read it.
                Upd(newState, effects)
            }

            is Msg.DeeplinkAuthError -> {
                // A fixed string resource is shown as an error alert, and the state does not
                // change.
                state.toUpd(
                    AlertEffects.ShowAlert<Msg, HomeMainFlow.Deps>(
                        Text.ResText(R.string.home_deeplink_auth_error),
                        AlertType.Error
                    ) { it.alerts }
                )
            }

            is Msg.ScrollToTop -> Upd(state.copy(event = Event(ParcelableUnit)), emptySet())
        }
    },
    deps,
    savedStateHandle,
),
    HomeAppointments.ParentListener,
    HomeLocations.ParentListener,
    HomeBarber.ParentListener,
    HomeWelcomeBarber.ParentListener,
    SearchForProfessional.ParentListener,
    Permissions.PermissionsListener {

    // Each listener override wraps the child's output in the matching ChildOutput message and
    // dispatches it, so child events reach the update function like any other message.
    override fun onLocationsOutput(output: HomeLocations.Output) = dispatch(Msg.ChildOutput.HomeLocationsOutput(output))
    // Appointment list output is routed through the HomeAppointments branch.
    override fun onAppointmentsOutput(output: HomeAppointments.Output) = dispatch(Msg.ChildOutput.HomeAppointmentsOutput(output))
    // Barber output can change the state through CanShowUpActions and LoadedBarberInfo. All its
    // other outputs are forwarded to the parent.
    override fun onBarberOutput(output: HomeBarber.Output) = dispatch(Msg.ChildOutput.HomeBarberOutput(output))
    override fun onWelcomeBarberOutput(output: HomeWelcomeBarber.Output) = dispatch(Msg.ChildOutput.HomeWelcomeBarberOutput(output))
    // Search output is handled only in the personal app. Elsewhere the update function reports and
    // ignores it.
    override fun onSearchForProfessionalOutput(output: SearchForProfessional.Output) =
        dispatch(Msg.ChildOutput.SearchForProfessionalOutput(output))

    // Permission Finish closes the permission screen and asks the locations child to check
    // permissions again.
    override fun onPermissionsOutput(output: Permissions.Output) = dispatch(Msg.ChildOutput.PermissionsOutput(output))
}
