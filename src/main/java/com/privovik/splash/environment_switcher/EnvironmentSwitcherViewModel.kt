/*
 * The switcher's loop on EffektViewModel: it starts from the provider's environment names and
 * current name, and turns a click into a Change effect. Changed then records the new current name
 * and sets changed to true, which the dialog reacts to.
 */
package com.privovik.splash.environment_switcher

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import com.privovik.splash.environment_switcher.EnvironmentSwitcher.Msg
import com.privovik.splash.environment_switcher.EnvironmentSwitcher.State
import javax.inject.Inject

/**
 * A restored state is reused as it stands, with no effects.
 */
class EnvironmentSwitcherViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: EnvironmentSwitcher.Deps,
) : EffektViewModel<State, Msg, EnvironmentSwitcher.Deps>(
    initialUpd = Upd(State(deps.environmentProvider.environments.map { it.name }, deps.environmentProvider.get().name)),
    restore = { Upd(it) },
    update = { msg, state ->
        when (msg) {
            is Msg.OnEnvironmentClicked -> Upd(state, setOf(EnvironmentSwitcher.Effects.Change(msg.name)))
            is Msg.Changed -> Upd(state.copy(current = msg.name, changed = true))
        }
    },
    deps = deps,
    savedStateHandle = savedStateHandle,
)
