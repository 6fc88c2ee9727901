/*
 * Drives the details screen. Loading starts as soon as the view model exists, and a loaded result
 * either fills the state or shows an error. A connect tap reports the chosen barber to the
 * search's parent with only the shop id and the barber id.
 */
package com.privovik.squire.screens.home.personalapp.search.details

import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertEffects
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.updWith
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig
import com.privovik.squire.screens.home.personalapp.search.details.SearchProfessionalDetails.Deps
import com.privovik.squire.screens.home.personalapp.search.details.SearchProfessionalDetails.Effects
import com.privovik.squire.screens.home.personalapp.search.details.SearchProfessionalDetails.Msg
import com.privovik.squire.screens.home.personalapp.search.details.SearchProfessionalDetails.State
import com.privovik.squire.screens.home.personalapp.search.list.SearchForProfessional
import javax.inject.Inject

/**
 * A restored state that has details is used as it is. Without details the load starts again with
 * the spinner shown, so the screen never waits on a load that is not running. After a failure,
 * details stays null: the connect button stays hidden and OnConnectClicked changes nothing. No
 * retry happens until the state is restored again.
 */
class SearchProfessionalDetailsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: Deps,
) : EffektViewModel<State, Msg, Deps>(
    State(deps.args, isLoading = true).updWith(Effects.LoadDetails(deps.args.professional)),
    { restored ->
        if (restored.details != null) Upd(restored)
        else restored.copy(isLoading = true).updWith(Effects.LoadDetails(restored.args.professional))
    },
    { msg, state ->
        when (msg) {
            is Msg.DetailsLoaded -> when (val result = msg.result) {
                is Try.Success -> Upd(state.copy(details = result.value, isLoading = false))
                is Try.Failure -> state.copy(isLoading = false).updWith(AlertEffects.ShowError<Msg, Deps>(result.error) { it.alerts })
            }

            // Connecting needs the barber's shop, known once the details are loaded.
            is Msg.OnConnectClicked -> state.details?.let { details ->
                state.updWith(
                    Effects.NotifyParent(
                        SearchForProfessional.Output.ConnectToProfessional(
                            PersonalAppConfig.SimplePersonalAppConfig(details.shopId, state.args.professional.id)
                        )
                    )
                )
            } ?: Upd(state)

            is Msg.OnBackClicked -> state.updWith(NavigationEffects.Exit<Deps> { it.router })
        }
    },
    deps,
    savedStateHandle,
)
