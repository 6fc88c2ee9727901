/*
 * Starts loading the shop's barbers at once and, when rebuilt from saved state, loads again only
 * while the state reports it is still loading. The update turns each message into at most one
 * parent notification: a picked barber, a passcode unlock request, an Instagram request, any
 * barber, or going back. Every screen change is left to the parent listener.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection

import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo
import com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.BookingChooseBarberSelection.Deps
import com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.BookingChooseBarberSelection.Effects
import com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.BookingChooseBarberSelection.Msg
import com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.BookingChooseBarberSelection.Output
import com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.BookingChooseBarberSelection.State

/** Loads the shop's barbers and reports the one picked (any barber only where the shop allows it). */
class BookingChooseBarberSelectionViewModel(
    savedStateHandle: SavedStateHandle,
    deps: Deps,
) : EffektViewModel<State, Msg, Deps>(
    Upd(State(deps.shop), setOf(Effects.LoadBarbers(deps.shop.id))),
    { state -> Upd(state, setOfNotNull(Effects.LoadBarbers(state.shop.id).takeIf { state.isLoading })) },
    ::update,
    deps,
    savedStateHandle,
)

/**
 * Clicks are matched by id against the loaded list. Before the load finishes (barbers null), or
 * for an unknown id, the click changes nothing and starts no effect. For example,
 * OnBarberClicked("b2") with barbers null gives Upd(state).
 */
private fun update(msg: Msg, state: State): Upd<State, Effekt<Deps, Msg>> = when (msg) {
    // A failed load goes back with the error shown, as the time step does when it has nothing to show
    is Msg.BarbersLoaded -> when (val result = msg.result) {
        is Try.Success -> Upd(state.copy(barbers = result.value))
        is Try.Failure -> Upd(state, setOf(Effects.NotifyParent(Output.Back), AlertEffects.ShowError(result.error) { it.alerts }))
    }
    is Msg.OnBarberClicked -> state.barbers?.firstOrNull { it.id == msg.barberId }
        ?.let { Upd(state, setOf(Effects.NotifyParent(if (it.requirePasscode) Output.UnlockRequested(it) else Output.BarberSelected(SelectedBarberInfo.WithBarber(it))))) }
        ?: Upd(state)
    is Msg.OnInstagramClicked -> state.barbers?.firstOrNull { it.id == msg.barberId && it.instagram != null }
        ?.let { Upd(state, setOf(Effects.NotifyParent(Output.InstagramRequested(it)))) }
        ?: Upd(state)
    // When the shop does not allow any barber, the tap is ignored with no effect.
    Msg.OnAnyBarberClicked -> if (state.shop.allowBookWithAnyBarber) Upd(state, setOf(Effects.NotifyParent(Output.BarberSelected(SelectedBarberInfo.AnyBarber))))
    else Upd(state)
    // Back only tells the parent. This model does not navigate itself.
    Msg.OnBackClicked -> Upd(state, setOf(Effects.NotifyParent(Output.Back)))
}
