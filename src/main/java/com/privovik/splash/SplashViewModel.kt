/*
 * Runs the splash loop. The first state is a splash showing the controller's app version, and the
 * controller's state stream is subscribed both at start and after a restore. Each incoming state
 * replaces the one shown, and ContentRequested also starts the timed reveal. Back, postpone and
 * environment taps become OnController effects, so every call into the controller runs on the main
 * thread. What back does depends on the state shown: retry on an error, reopening the splash on an
 * update prompt, and finishing the activity otherwise.
 */
package com.privovik.splash

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import com.privovik.splash.Splash.Effects.OnController
import com.privovik.splash.Splash.Msg
import com.privovik.splash.Splash.State
import javax.inject.Inject

/**
 * Shows what the controller emits; the user's answers go back to the controller.
 */
class SplashViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: Splash.Deps,
) : EffektViewModel<State, Msg, Splash.Deps>(
    initialUpd = Upd(State.Splash(deps.controller.appVersion), setOf(Splash.Effects.SubscribeToStates)),
    restore = { Upd(it, setOf(Splash.Effects.SubscribeToStates)) },
    update = { msg, state ->
        when (msg) {
            is Msg.StateChanged -> Upd(
                msg.state,
                if (msg.state is State.OnSplashResultState.ContentRequested) setOf(Splash.Effects.ShowContentAfterReveal) else emptySet(),
            )
            is Msg.OnBackClicked -> Upd(state, setOf(
                when (state) {
                    is State.Error -> OnController({ retry() })
                    is State.OnSplashResultState.ForceUpdate,
                    is State.OnSplashResultState.SoftUpdate -> OnController({ openSplashScreen() })
                    else -> OnController({ it?.finish() }, msg.activity)
                }
            ))
            is Msg.PostponeUiStateUpdates -> Upd(state, setOf(
                if (state is State.OnSplashResultState.SoftUpdate && msg.postpone) {
                    // "Later" on a soft update: the content comes in.
                    OnController({ updateState(State.OnSplashResultState.ContentRequested) })
                } else {
                    // Any other case passes the postpone flag to the controller. On release, the
                    // controller's current state is emitted again so the screen catches up on what
                    // was held back.
                    OnController({
                        isSuppressed = msg.postpone
                        if (!msg.postpone) currentState?.let { updateState(it) }
                    })
                }
            ))
            is Msg.OnSwitchEnvironmentClicked -> Upd(state, setOf(OnController({ openEnvironmentSwitcher() })))
        }
    },
    deps = deps,
    savedStateHandle = savedStateHandle,
)
