/*
 * Runs the confirmation screen's update loop. The start state reads the barber name from the
 * current config, and each button maps to effects that report to the root flow and close the
 * screen through the flow router.
 */
package com.privovik.squire.screens.home.personalapp.disconnect

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig
import com.privovik.squire.screens.home.personalapp.disconnect.DisconnectFromBarber.Deps
import com.privovik.squire.screens.home.personalapp.disconnect.DisconnectFromBarber.Effects
import com.privovik.squire.screens.home.personalapp.disconnect.DisconnectFromBarber.Msg
import com.privovik.squire.screens.home.personalapp.disconnect.DisconnectFromBarber.Output
import com.privovik.squire.screens.home.personalapp.disconnect.DisconnectFromBarber.State
import javax.inject.Inject

/**
 * The name is present only when the stored config is a FullPersonalAppConfig; a
 * SimplePersonalAppConfig or no config gives null. A restored state is reused as it is, since it
 * already holds the name.
 */
class DisconnectFromBarberViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: Deps,
) : EffektViewModel<State, Msg, Deps>(
    Upd(State((deps.currentPersonalAppRepository.config as? PersonalAppConfig.FullPersonalAppConfig)?.barber?.name?.toString())),
    { restored -> Upd(restored) },
    { msg, state ->
        when (msg) {
            is Msg.OnDisconnectClicked -> Upd(state, setOf(Effects.Disconnect, NavigationEffects.Exit<Deps> { it.router }))
            is Msg.OnCancelClicked -> Upd(state, setOf(Effects.NotifyParent(Output.Cancelled), NavigationEffects.Exit<Deps> { it.router }))
        }
    },
    deps,
    savedStateHandle,
)
