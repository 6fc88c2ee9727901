package com.privovik.squire.screens.home.personalapp.search.list

import android.os.Parcelable
import com.privovik.alerts.AlertShower
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.features.search.SearchResult
import com.privovik.squire.data.features.shops.ShopsRepository
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig
import com.privovik.squire.utils.mvu.FlowNavigation
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import navigation.Router

/**
 * The personal app's search for a barber, opened when no barber is connected: the customer searches
 * by name, opens a barber's details and connects to them there.
 */
object SearchForProfessional {

    @Parcelize
    data class State(
        val query: String = "",
        val isLoading: Boolean = false,
        val professionals: List<Professional>? = null,
    ) : Parcelable

    /** A barber the search found, with the names of the shops they work at. */
    @Parcelize
    data class Professional(val id: String, val name: String, val photoUrl: String?, val shopNames: List<String>, val shopAddress: String?) : Parcelable

    sealed class Msg {
        class OnPrivoVikClicked : Msg()
        class OnBackClicked : Msg()
        class OnSearchRequested : Msg()
        data class OnQueryChanged(val query: String) : Msg()
        data class OnProfessionalClicked(val id: String) : Msg()
        data class SearchLoaded(val result: Try<List<Professional>>) : Msg()
    }

    sealed class Output {
        /** The customer picked a barber to connect to. */
        data class ConnectToProfessional(val enteredText: PersonalAppConfig) : Output()

        /** The customer wants the welcome screen again. */
        data object TryToConnectAgain : Output()
    }

    interface ParentListener {
        fun onSearchForProfessionalOutput(output: Output)
    }

    object Effects {
        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.parentListener.onSearchForProfessionalOutput(output)
        })

        /** The barbers among the backend's search results for [query]. */
        data class Search(val query: String) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.SearchLoaded(
                when (val result = deps.shopsRepository.search(query)) {
                    is Try.Failure -> result
                    is Try.Success -> Try.Success(
                        result.value.filter { it.type == SearchResult.Type.BARBER }.map { found ->
                            val shops = found.barberResult?.shopInfo.orEmpty()
                            Professional(found.objectId, found.name, found.photoUrl, shops.map { it.name }, shops.firstOrNull()?.address)
                        }
                    )
                }
            )
        })
    }

    class Deps @Inject constructor(
        val shopsRepository: ShopsRepository,
        @FlowNavigation val router: Router,
        val parentListener: ParentListener,
        val alerts: AlertShower.Inputs,
    )
}
