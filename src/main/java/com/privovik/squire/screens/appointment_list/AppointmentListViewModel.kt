/*
 * Supplies the list's logic to EffektViewModel as three pure functions: the first Upd, the restore
 * step and the update step, each returning a State plus effects.
 */
package com.privovik.squire.screens.appointment_list

import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertEffects
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.updWith
import com.privovik.squire.screens.appointment_list.AppointmentList.Deps
import com.privovik.squire.screens.appointment_list.AppointmentList.Effects
import com.privovik.squire.screens.appointment_list.AppointmentList.Msg
import com.privovik.squire.screens.appointment_list.AppointmentList.Output
import com.privovik.squire.screens.appointment_list.AppointmentList.State
import javax.inject.Inject

/**
 * At the start, a summary in the args is shown as it is; without one, the screen starts loading
 * with LoadSummary. Restore keeps a restored summary without reloading, and loads again when no
 * summary had arrived. A failed load keeps the old summary, which may be null, stops the spinner
 * and shows the error through the alerts, with no retry. A clicked id is looked up in the current
 * summary, and an id that is not found changes nothing. Close exits through the flow router.
 */
class AppointmentListViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: Deps,
) : EffektViewModel<State, Msg, Deps>(
    deps.args.customerBookingSummary?.let { Upd(State(it)) } ?: State(null, isLoading = true).updWith(Effects.LoadSummary),
    { restored -> if (restored.summary != null) Upd(restored) else restored.copy(isLoading = true).updWith(Effects.LoadSummary) },
    { msg, state ->
        when (msg) {
            is Msg.SummaryLoaded -> when (val result = msg.result) {
                is Try.Success -> Upd(state.copy(summary = result.value, isLoading = false))
                is Try.Failure -> state.copy(isLoading = false).updWith(AlertEffects.ShowError<Msg, Deps>(result.error) { it.alerts })
            }

            is Msg.OnAppointmentClicked ->
                state.summary?.bookings.orEmpty().flatMap { it.allAppointments }.firstOrNull { it.id == msg.appointmentId }
                    ?.let { state.updWith(Effects.NotifyParent(Output.OpenAppointment(it))) }
                    ?: Upd(state)

            is Msg.OnCloseClicked -> state.updWith(NavigationEffects.Exit<Deps> { it.router })
        }
    },
    deps,
    savedStateHandle,
)
