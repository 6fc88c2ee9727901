/*
 * Runs the barber home screen as a model-update loop: the view model starts from an update built
 * from the screen arguments, can restore saved state, and feeds each message with the current
 * state into update, which returns the next state and a set of effects. A simple config starts a
 * load and waits for StartUpConfigLoaded, while a full config is sent to the parent at once. Load
 * results, clicks, parent inputs and video scroll events each become outputs for the parent, sent
 * through NotifyParent effects. Booking a new appointment only works once state.config is a full
 * config.
 */
package com.privovik.squire.screens.home.personalapp.barber

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.network.SquireException
import com.privovik.common.presentation.effects.AnalyticsEffects
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.common.utils.AssertionException
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.withEffect
import com.privovik.squire.android.screens.GooglePlayNavigationHandler
import com.privovik.squire.data.network.error.RetrofitException
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig
import reporting.ErrorReporter
import navigation.NamedDestination
import javax.inject.Inject

/**
 * Hands the initial update, restore and update to EffektViewModel together with deps and
 * savedStateHandle; the base class decides when each one runs.
 */
class HomeBarberViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: HomeBarber.Deps,
) : EffektViewModel<HomeBarber.State, HomeBarber.Msg, HomeBarber.Deps>(
    deps.args.crateInitialUpd(),
    ::restore,
    ::update,
    deps,
    savedStateHandle,
)

/**
 * Builds the first state and effects from the screen arguments, choosing what to do by the config
 * type.
 */
private fun HomeBarberArgs.crateInitialUpd(): Upd<HomeBarber.State, Effekt<HomeBarber.Deps, HomeBarber.Msg>> {
    val initialState = HomeBarber.State(config = config, summary = summary)
    /**
     * Both start paths subscribe to parent inputs and tell the parent whether up actions can show,
     * as computed by canShowUpActions from the starting config.
     */
    val baseEffects = setOf(
        HomeBarber.Effects.SubscribeToInputs,
        HomeBarber.Effects.NotifyParent(
            HomeBarber.Output.CanShowUpActions(HomeBarber.canShowUpActions(config))
        )
    )

    /**
     * A simple config carries only shopId and barberId, so the screen must load the rest; a full
     * config is already complete.
     */
    return when (config) {
        is PersonalAppConfig.SimplePersonalAppConfig -> {
            Upd(
                initialState.copy(isLoading = true),
                baseEffects + setOf(
                    HomeBarber.Effects.LoadStartUpConfig(config.shopId, config.barberId)
                )
            )
        }
        is PersonalAppConfig.FullPersonalAppConfig -> {
            // There is no load effect here, so isLoading keeps the default from initialState and
            // LoadedBarberInfo goes to the parent straight away.
            Upd(
                initialState,
                baseEffects + setOf(HomeBarber.Effects.NotifyParent(HomeBarber.Output.LoadedBarberInfo(config)))
            )
        }
    }
}

// Restoring from a saved state resubscribes to inputs and reloads the start-up config.
private fun restore(state: HomeBarber.State): Upd<HomeBarber.State, Effekt<HomeBarber.Deps, HomeBarber.Msg>> {
    val baseEffects = setOf(
        HomeBarber.Effects.SubscribeToInputs,
        HomeBarber.Effects.NotifyParent(
            HomeBarber.Output.CanShowUpActions(HomeBarber.canShowUpActions(state.config))
        )
    )

    // Unlike the first start, restore always sets isLoading and reloads, even if a full config was
    // saved, using the shopId and barberId kept in state.
    return Upd(
        state.copy(isLoading = true),
        baseEffects + setOf(
            HomeBarber.Effects.LoadStartUpConfig(state.shopId, state.barberId)
        )
    )
}

/**
 * Apart from the ErrorReporter calls, each branch only returns the next state and the effects to
 * run.
 */
private fun update(msg: HomeBarber.Msg, state: HomeBarber.State): Upd<HomeBarber.State, Effekt<HomeBarber.Deps, HomeBarber.Msg>> =
    when (msg) {

        is HomeBarber.Msg.StartUpConfigLoaded -> when (val result = msg.result) {

            is Try.Success -> result.value.let { config ->
                val event = if (state.summary?.nextBooking != null) "home_indy_appointment_list" else "home_indy_welcome"
                // On success, isLoading is cleared, the loaded config replaces the old one, and up
                // actions are recomputed from it. The event above depends on the summary: one with
                // a nextBooking sends home_indy_appointment_list, while a null summary or no next
                // booking sends home_indy_welcome.
                Upd(
                    state.copy(
                        isLoading = false,
                        config = config
                    ),
                    setOf(
                        HomeBarber.Effects.NotifyParent(HomeBarber.Output.LoadedBarberInfo(config)),
                        HomeBarber.Effects.NotifyParent(
                            HomeBarber.Output.CanShowUpActions(HomeBarber.canShowUpActions(config))
                        ),
                        AnalyticsEffects.SendEvent<HomeBarber.Deps>(event) { it.analyticsService }
                    )
                )
            }

            is Try.Failure -> {
                val ex: Throwable = result.error

                // Every failure is logged here before its status code is checked.
                ErrorReporter.log("Error loading personal app home", ex)

                // The checks run in order, 401 first and then 404. In both cases the state is
                // returned as it is, isLoading included.
                if (ex is RetrofitException && ex.response?.code() == 401) {
                    // Unauthorized: no effects
                    Upd(state, emptySet())
                } else if (ex is SquireException.HttpException && ex.statusCode == 404) {
                    // Barber not found: disconnect from it
                    Upd(
                        state,
                        setOf(
                            HomeBarber.Effects.DisconnectFromBarber,
                            HomeBarber.Effects.NotifyParent(HomeBarber.Output.BarberWasDisconnected)
                        )
                    )
                } else {
                    // Any other error clears isLoading and passes the exception to the parent in
                    // LoadFailed.
                    withEffect(
                        state.copy(isLoading = false),
                        HomeBarber.Effects.NotifyParent(HomeBarber.Output.LoadFailed(ex))
                    )
                }
            }
        }

        is HomeBarber.Msg.UserAction ->
            when (msg) {

                is HomeBarber.Msg.AppointmentClicked ->
                    Upd(
                        state,
                        setOf(
                            HomeBarber.Effects.NotifyParent(HomeBarber.Output.OpenBookingInfo(msg.booking))
                        )
                    )

                is HomeBarber.Msg.BookNewAppointmentClicked -> {
                    // Copying the config to a local lets the smart cast to FullPersonalAppConfig
                    // cover config.shop and config.barber below.
                    val config = state.config
                    if (config !is PersonalAppConfig.FullPersonalAppConfig) {
                        // Without a full config, an AssertionException is reported and the click
                        // has no other effect.
                        ErrorReporter.report(AssertionException("Shop or barber is null when trying to book a new appointment"))
                        Upd(state, emptySet())
                    } else {
                        // The parent gets the shop and barber to start booking, and an analytics
                        // event records the click.
                        Upd(
                            state,
                            setOf(
                                HomeBarber.Effects.NotifyParent(
                                    HomeBarber.Output.BookShopAndBarber(config.shop, config.barber)
                                ),
                                AnalyticsEffects.SendEvent<HomeBarber.Deps>("home_indy_welcome_book_appointment") { it.analyticsService }
                            )
                        )
                    }
                }

                is HomeBarber.Msg.MoreAppointmentsClicked ->
                    Upd(
                        state,
                        setOf(
                            HomeBarber.Effects.NotifyParent(HomeBarber.Output.ViewAppointments(state.summary))
                        )
                    )

                is HomeBarber.Msg.ContinueOnGooglePlayClicked ->
                    withEffect(
                        state,
                        NavigationEffects.NavigateTo<HomeBarber.Deps>(
                            NamedDestination("FlagshipGooglePlay", GooglePlayNavigationHandler(9))
                        ) { it.router }
                    )
            }

        is HomeBarber.Msg.InputReceived -> when (msg.input) {

            is HomeBarber.Input.LoadBarberInfo ->
                withEffect(
                    state.copy(isLoading = true),
                    HomeBarber.Effects.LoadStartUpConfig(state.shopId, state.barberId)
                )
        }

        is HomeBarber.Msg.VideoItemWasScrolledDown ->
            withEffect(
                state,
                HomeBarber.Effects.NotifyParent(
                    HomeBarber.Output.CanShowUpActions(HomeBarber.canShowUpActions(state.config) && msg.visible)
                )
            )
    }
