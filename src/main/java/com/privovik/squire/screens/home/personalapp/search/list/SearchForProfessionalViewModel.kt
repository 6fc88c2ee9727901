/*
 * Runs the search screen's update loop from an empty state. The query is kept in state, and a
 * search request starts Search with the trimmed query. Its result either replaces the list or
 * shows an error, and a tap on a result opens the details screen through the flow router.
 */
package com.privovik.squire.screens.home.personalapp.search.list

import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertEffects
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.updWith
import com.privovik.squire.android.screens.GooglePlayNavigationHandler
import com.privovik.squire.screens.home.personalapp.search.details.SearchProfessionalDetails
import com.privovik.squire.screens.home.personalapp.search.details.SearchProfessionalDetailsFragment
import com.privovik.squire.screens.home.personalapp.search.list.SearchForProfessional.Deps
import com.privovik.squire.screens.home.personalapp.search.list.SearchForProfessional.Effects
import com.privovik.squire.screens.home.personalapp.search.list.SearchForProfessional.Msg
import com.privovik.squire.screens.home.personalapp.search.list.SearchForProfessional.Output
import com.privovik.squire.screens.home.personalapp.search.list.SearchForProfessional.State
import javax.inject.Inject
import navigation.FragmentScreenSpec
import navigation.NamedDestination

/**
 * A restored state drops its loading flag but keeps the query and the list, so a search that was
 * running when the state was saved is not resumed. A failed search keeps the previous list. A
 * query of "  X " searches "X", and a blank one does nothing. Back does not exit here; it reports
 * TryToConnectAgain and leaves navigation to the parent.
 */
class SearchForProfessionalViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: Deps,
) : EffektViewModel<State, Msg, Deps>(
    Upd(State()),
    { restored -> Upd(restored.copy(isLoading = false)) },
    { msg, state ->
        when (msg) {
            is Msg.OnQueryChanged -> Upd(state.copy(query = msg.query))

            // A blank query searches nothing.
            is Msg.OnSearchRequested ->
                if (state.query.isBlank()) Upd(state)
                else state.copy(isLoading = true).updWith(Effects.Search(state.query.trim()))

            is Msg.SearchLoaded -> when (val result = msg.result) {
                is Try.Success -> Upd(state.copy(isLoading = false, professionals = result.value))
                is Try.Failure -> state.copy(isLoading = false).updWith(AlertEffects.ShowError<Msg, Deps>(result.error) { it.alerts })
            }

            is Msg.OnProfessionalClicked -> state.professionals?.firstOrNull { it.id == msg.id }?.let { professional ->
                state.updWith(
                    NavigationEffects.NavigateTo<Deps>(
                        FragmentScreenSpec("SearchProfessionalDetailsFragment") {
                            // The whole Professional goes into Args, so the details screen starts
                            // from the search result and runs its own lookups without searching
                            // again. A tap on an id that is not in the current list does nothing.
                            SearchProfessionalDetailsFragment.newInstance(SearchProfessionalDetails.Args(professional))
                        }
                    ) { it.router }
                )
            } ?: Upd(state)

            is Msg.OnBackClicked -> state.updWith(Effects.NotifyParent(Output.TryToConnectAgain))

            is Msg.OnPrivoVikClicked -> state.updWith(
                NavigationEffects.NavigateTo<Deps>(NamedDestination("FlagshipGooglePlay", GooglePlayNavigationHandler(9))) { it.router }
            )
        }
    },
    deps,
    savedStateHandle,
)
