/*
 * Runs AppointmentCancel's pure functions inside EffektViewModel. The first State is built from
 * the injected Deps' args with no effects, restore and update come straight from the object, and
 * the saved-state handle is used for restoring.
 */
package com.privovik.squire.screens.appointment_details.cancel

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import javax.inject.Inject

class AppointmentCancelViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: AppointmentCancel.Deps,
) : EffektViewModel<AppointmentCancel.State, AppointmentCancel.Msg, AppointmentCancel.Deps>(
    initialUpd = Upd(AppointmentCancel.State(deps.args), emptySet()),
    restore = AppointmentCancel::restore,
    update = AppointmentCancel::update,
    deps = deps,
    savedStateHandle = savedStateHandle,
)
