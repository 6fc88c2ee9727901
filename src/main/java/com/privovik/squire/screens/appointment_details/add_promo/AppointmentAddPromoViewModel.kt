/*
 * Builds the add promo view model, starting from the screen args in Idle content with no initial
 * effects. Restore and update go to the shared base, which drives the state.
 */
package com.privovik.squire.screens.appointment_details.add_promo

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.updOf
import javax.inject.Inject

/**
 * Both parameters are injected; deps supplies the initial args and is also passed to the base.
 */
class AppointmentAddPromoViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: AppointmentAddPromo.Deps,
) : EffektViewModel<AppointmentAddPromo.State, AppointmentAddPromo.Msg, AppointmentAddPromo.Deps>(
    updOf(
        AppointmentAddPromo.State(deps.args, AppointmentAddPromo.State.ContentState.Idle),
        emptySet()
    ),
    AppointmentAddPromo::restore,
    AppointmentAddPromo::update,
    deps,
    savedStateHandle
)
