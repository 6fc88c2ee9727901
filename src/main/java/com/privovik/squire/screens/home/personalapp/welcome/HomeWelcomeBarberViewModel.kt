/*
 * Runs a welcome screen that looks for professional info in the clipboard and lets the user
 * connect to it, as pure update functions over State and Msg handed to EffektViewModel. The
 * initial and restored states both emit NotifyParent(Loaded). Every resume asks for a clipboard
 * check, and its result arrives as ClipboardCheckResult. A found config moves the state to
 * ReadyToConnect, while a miss on first load replaces the screen with the search screen.
 * ConnectToMyBarber only acts in ReadyToConnect, where it notifies the parent and sends an
 * analytics event.
 */
package com.privovik.squire.screens.home.personalapp.welcome

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.effects.AnalyticsEffects
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.common.utils.AssertionException
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.upd
import com.privovik.mvu.v2.updWith
import com.privovik.squire.screens.home.personalapp.welcome.HomeWelcomeBarber.Deps
import com.privovik.squire.screens.home.personalapp.welcome.HomeWelcomeBarber.Effects
import com.privovik.squire.screens.home.personalapp.welcome.HomeWelcomeBarber.Msg
import com.privovik.squire.screens.home.personalapp.welcome.HomeWelcomeBarber.Output
import com.privovik.squire.screens.home.personalapp.welcome.HomeWelcomeBarber.State
import com.privovik.squire.screens.home.personalapp.welcome.HomeWelcomeBarber.State.ConnectionState
import com.privovik.squire.screens.home.personalapp.search.list.SearchForProfessionalFragment
import logging.ErrorReporter
import navigation.FragmentScreenSpec
import javax.inject.Inject

/**
 * Restored state keeps its saved connection state but re-emits Loaded, so a recreated screen
 * notifies its parent just as a fresh one does.
 */
class HomeWelcomeBarberViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: Deps,
) : EffektViewModel<State, Msg, Deps>(
    upd(
        State(ConnectionState.Loading),
        setOf(Effects.NotifyParent(Output.Loaded))
    ),
    { restored ->
        upd(
            restored,
            setOf(Effects.NotifyParent(Output.Loaded))
        )
    },
    { msg, current ->
        when (msg) {
            is Msg.ScreenResumed -> {
                // The check is requested on every resume whatever the state, so a config copied
                // while the app was in the background is picked up on return.
                val checkClipboardEffect = Effects.CheckBarberInfoInClipboard(true)

                when (current.connectionState) {
                    is ConnectionState.Loading -> {
                        current.updWith(checkClipboardEffect)
                    }

                    is ConnectionState.ReadyToConnect,
                    -> {
                        current.updWith(checkClipboardEffect)
                    }

                    is ConnectionState.BarberNotFound -> {
                        // Resetting to Loading means a failed check after this takes the Loading
                        // branch and opens the search screen, instead of being ignored.
                        State(ConnectionState.Loading).updWith(checkClipboardEffect)
                    }
                }
            }

            is Msg.ClipboardCheckResult -> {
                // A success overwrites any current state, so a newer clipboard config replaces an
                // earlier one or a BarberNotFound state.
                when (val config = msg.config) {
                    is Try.Success -> Upd(State(ConnectionState.ReadyToConnect(config.value)), emptySet())
                    is Try.Failure -> {
                        when (current.connectionState) {
                            // Nothing found in the clipboard on first load: open the search screen instead
                            is ConnectionState.Loading -> {
                                current.updWith(
                                    NavigationEffects.Replace<Deps>(
                                        FragmentScreenSpec("SearchForProfessionalFragment") { SearchForProfessionalFragment() }
                                    ) { it.router }
                                )
                            }

                            is ConnectionState.ReadyToConnect,
                            is ConnectionState.BarberNotFound,
                            -> {
                                // Once a state other than Loading is reached, a miss changes
                                // nothing, so an already found config stays connectable even if
                                // the clipboard is cleared.
                                Upd(current, emptySet())
                            }
                        }
                    }
                }
            }

            is Msg.ConnectToMyBarber -> {
                when (val connectionState = current.connectionState) {
                    is ConnectionState.ReadyToConnect -> {
                        val connectEffect = Effects
                            .NotifyParent(Output.ConnectToMyBarber(connectionState.config))
                        val connectionSuccessEvent = AnalyticsEffects.SendEvent<Deps>(
                            "home_indy_pasteboard_success",
                        ) { it.analyticsService }

                        // State is left as is, so each further tap sends the notification and the
                        // event again.
                        Upd(current, setOf(connectEffect, connectionSuccessEvent))
                    }
                    else -> {
                        // Connecting without a found config is reported and otherwise ignored,
                        // with no state change and no effects.
                        val exception = AssertionException("Trying to connect to barber without barber info in clipboard")
                        ErrorReporter.report(exception)
                        Upd(current, emptySet())
                    }
                }
            }
        }
    },
    deps,
    savedStateHandle,
)
