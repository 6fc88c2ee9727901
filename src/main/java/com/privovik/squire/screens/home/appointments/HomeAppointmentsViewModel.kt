/*
 * The load starts only when the summary has a next booking; with none, no effect runs and shop
 * stays null. A restored state comes back unchanged with no effects, so the shop is not loaded
 * again. update is private to this file and either records the load result or forwards a tap to
 * the parent as NotifyParent.
 */
package com.privovik.squire.screens.home.appointments

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.toUpd
import com.privovik.squire.screens.home.appointments.HomeAppointments.Effects
import com.privovik.squire.screens.home.appointments.HomeAppointments.Msg
import com.privovik.squire.screens.home.appointments.HomeAppointments.Output
import com.privovik.squire.screens.home.appointments.HomeAppointments.State
import javax.inject.Inject

/** Starts from the summary the home was given, and loads the next booking's shop. */
class HomeAppointmentsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: HomeAppointments.Deps,
) : EffektViewModel<State, Msg, HomeAppointments.Deps>(
    State(deps.args.summary).toUpd(setOfNotNull<Effekt<HomeAppointments.Deps, Msg>>(deps.args.summary.nextBooking?.let { Effects.LoadShop(it.appointment.shop.id) })),
    { state -> Upd(state, emptySet()) },
    ::update,
    deps,
    savedStateHandle,
)

/**
 * A failed load sets shop to null, replacing any shop loaded before, and OnBookClicked then
 * reports BookAtShop(null). OnViewAllClicked passes the state's summary.
 */
private fun update(msg: Msg, state: State): Upd<State, Effekt<HomeAppointments.Deps, Msg>> = when (msg) {
    // Without its shop, booking again goes through the choice of location.
    is Msg.ShopLoaded -> Upd(state.copy(shop = (msg.result as? Try.Success)?.value), emptySet())
    is Msg.OnAppointmentClicked -> state.toUpd(Effects.NotifyParent(Output.OpenAppointment(msg.appointment)))
    is Msg.OnViewAllClicked -> state.toUpd(Effects.NotifyParent(Output.ViewAppointments(state.summary)))
    is Msg.OnBookClicked -> state.toUpd(Effects.NotifyParent(Output.BookAtShop(state.shop)))
}
