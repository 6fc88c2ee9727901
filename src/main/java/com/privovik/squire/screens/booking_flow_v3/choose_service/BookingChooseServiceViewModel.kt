/*
 * Runs the choose-service step. It starts from the args with a request to load the services, and
 * the second function given to the base asks for that load again only while the state is still
 * loading. The update function below turns each message into a new state plus effects. Loaded
 * services are stored, a failed load sends the flow back and shows the error, taps change the
 * selection, and continue or back are reported to the parent.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service

import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService.Deps
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService.Effects
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService.Msg
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService.Output
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService.State

/** Loads the services; a tap checks or unchecks one (one only where the shop allows no more); continue needs one. */
class BookingChooseServiceViewModel(
    savedStateHandle: SavedStateHandle,
    deps: Deps,
) : EffektViewModel<State, Msg, Deps>(
    Upd(State(deps.args), setOf(Effects.LoadServices(deps.args))),
    { state -> Upd(state, setOfNotNull(Effects.LoadServices(state.args).takeIf { state.isLoading })) },
    ::update,
    deps,
    savedStateHandle,
)

/**
 * This is a pure reducer: effects are only returned in the set and are never run here.
 */
private fun update(msg: Msg, state: State): Upd<State, Effekt<Deps, Msg>> = when (msg) {
    is Msg.ServicesLoaded -> when (val result = msg.result) {
        is Try.Success -> Upd(state.copy(services = result.value))
        // Nothing to choose from: back, with the error shown, as the time step does
        is Try.Failure -> Upd(state, setOf(Effects.NotifyParent(Output.Back), AlertEffects.ShowError(result.error) { it.alerts }))
    }
    is Msg.OnServiceClicked -> Upd(
        state.copy(
            selectedIds = when {
                // A tapped id that is already chosen is removed, whatever the shop allows: [a, b]
                // with b tapped gives [a].
                msg.serviceId in state.selectedIds -> state.selectedIds - msg.serviceId
                // Otherwise the id is added when the shop allows several ([a] plus c gives [a,
                // c]), or else it replaces the choice ([a] becomes [c]). The branch above keeps
                // ids from repeating.
                state.args.shop.allowMultipleServices -> state.selectedIds + msg.serviceId
                else -> listOf(msg.serviceId)
            }
        )
    )
    // With nothing chosen, continue does nothing.
    Msg.OnContinueClicked -> if (state.selectedIds.isEmpty()) Upd(state)
    else Upd(state, setOf(Effects.NotifyParent(Output.ServicesSelected(state.selected))))
    Msg.OnBackClicked -> Upd(state, setOf(Effects.NotifyParent(Output.Back)))
}
