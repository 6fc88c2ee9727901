/*
 * Sets out the barber details screen's contract: its arguments and state, the messages its view
 * model handles, the effects it runs and the dependencies Toothpick injects. LoadDetails resolves
 * the barber's shop through two backend lookups and answers with DetailsLoaded. NotifyParent hands
 * outputs to the search's ParentListener, so the details screen reports in the search's Output
 * type.
 */
package com.privovik.squire.screens.home.personalapp.search.details

import android.os.Parcelable
import com.privovik.alerts.AlertShower
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.features.barbers.api.BarbersV3Api
import com.privovik.squire.data.features.search.SearchResult
import com.privovik.squire.data.features.shops.ShopsRepository
import com.privovik.squire.screens.home.personalapp.search.list.SearchForProfessional
import com.privovik.squire.utils.mvu.FlowNavigation
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import navigation.Router

/**
 * A barber the search found: who they are, where they work, their work; the customer connects to
 * them here. What it reports goes to the search's parent (the home flow).
 */
object SearchProfessionalDetails {

    @Parcelize
    data class Args(val professional: SearchForProfessional.Professional) : Parcelable

    /**
     * details stays null until LoadDetails succeeds, and isLoading covers the time a load is
     * running.
     */
    @Parcelize
    data class State(val args: Args, val details: Details? = null, val isLoading: Boolean = false) : Parcelable

    /** The shop the barber works at and what the barber offers there. */
    @Parcelize
    data class Details(
        val shopId: String,
        val shopName: String,
        val shopAddress: String?,
        val photoUrls: List<String>,
        val advanceBookDays: Int,
        val advanceCancelMinutes: Long?,
    ) : Parcelable

    sealed class Msg {
        data class DetailsLoaded(val result: Try<Details>) : Msg()
        class OnConnectClicked : Msg()
        class OnBackClicked : Msg()
    }

    object Effects {
        /**
         * Reuses the search's listener and outputs, so the search's parent handles a connection
         * chosen here.
         */
        data class NotifyParent(val output: SearchForProfessional.Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.parentListener.onSearchForProfessionalOutput(output)
        })

        /**
         * Finds the barber's shop: among the shops the search finds by the barber's shop names, the
         * one whose barbers include them.
         */
        data class LoadDetails(val professional: SearchForProfessional.Professional) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.DetailsLoaded(
                try {
                    // Any exception from the lookups becomes a Failure message instead of escaping
                    // the effect. This includes a failed Try rethrown by orThrow and the not-found
                    // case.
                    Try.Success(load(deps, professional))
                } catch (e: Exception) {
                    Try.Failure(e)
                }
            )
        })

        private suspend fun load(deps: Deps, professional: SearchForProfessional.Professional): Details {
            // Shop names are tried in order, and the first shop that lists the barber wins. With
            // names [A, B], if no shop found for A lists the barber's id but one found for B does,
            // the details come from B's shop. A failed search or barber request stops the whole
            // loop.
            for (shopName in professional.shopNames) {
                val shops = deps.shopsRepository.search(shopName).orThrow().filter { it.type == SearchResult.Type.SHOP }
                for (shop in shops) {
                    val barber = deps.barbersApi.getShopBarbers(shop.objectId).orThrow().firstOrNull { it.id == professional.id } ?: continue
                    // The address comes from the search result, not from the matched shop. Missing
                    // photos give an empty list.
                    return Details(
                        shop.objectId, shop.name, professional.shopAddress, barber.photos.orEmpty().map { it.url },
                        barber.advanceBookDays, barber.advanceCancelMinutes,
                    )
                }
            }
            // Reached when shopNames is empty or when no shop lists the barber.
            throw NoSuchElementException("No shop of ${professional.name} was found")
        }

        private fun <T> Try<T>.orThrow(): T = when (this) {
            is Try.Success -> value
            is Try.Failure -> throw error
        }
    }

    class Deps @Inject constructor(
        val args: Args,
        val shopsRepository: ShopsRepository,
        val barbersApi: BarbersV3Api,
        @FlowNavigation val router: Router,
        val parentListener: SearchForProfessional.ParentListener,
        val alerts: AlertShower.Inputs,
    )
}
