/*
 * Runs the location search as an update function with effects. Typing sets the query and, when the
 * query is not blank, starts a Search effect whose result comes back tagged with its query. Recent
 * searches load once at start through LoadRecent. Picking a place runs PickPlace, which stores the
 * place among recent searches when it has an id and a type, then sends FilterChanged into the
 * location list's Inputs.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.search

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.squire.data.features.search.SearchResult
import com.privovik.squire.data.features.search.storage.RecentSearchesCache
import com.privovik.squire.data.features.search.storage.location.LocationFilter
import com.privovik.squire.data.features.shops.ShopsRepository
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFactory
import com.privovik.squire.screens.booking_flow_v3.booking.get
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation
import com.privovik.squire.utils.format
import kotlinx.coroutines.delay
import kotlinx.parcelize.Parcelize

/**
 * The location list's search: the shops, barbers and brands matching what is typed (and the recent
 * searches before anything is typed). A place picked filters the location list.
 */
object BookingLocationSearch {

    @Parcelize
    data class State(
        val query: String = "",
        val results: List<Found>? = null,
        val recent: List<LocationFilter.Poi> = emptyList(),
    ) : Parcelable

    /** A shop, barber or brand found: the place it stands for, where it is, its photo. */
    @Parcelize
    data class Found(val poi: LocationFilter.Poi, val subtitle: String?, val photoUrl: String?) : Parcelable

    /**
     * The Poi keeps objectId as its source id, uses it as the shop id only for a SHOP result, and
     * keeps the type's name, which PickPlace turns back into a Type with valueOf. The subtitle is
     * the formatted address; failing that, it is the first shop of a barber result as its name and
     * address joined by a comma; failing both, it is null.
     */
    private fun SearchResult.found() = Found(
        LocationFilter.Poi(objectId, objectId.takeIf { type == SearchResult.Type.SHOP }, name, null, type.name),
        address?.format() ?: barberResult?.shopInfo?.firstOrNull()?.let { "${it.name}, ${it.address}" },
        photoUrl,
    )

    sealed class Msg {
        data class OnQueryChanged(val query: String) : Msg()
        data class ResultsLoaded(val query: String, val result: Try<List<Found>>) : Msg()
        data class RecentLoaded(val recent: List<LocationFilter.Poi>) : Msg()
        data class OnPlacePicked(val poi: LocationFilter.Poi) : Msg()
    }

    object Effects {
        /**
         * Each cached recent search becomes a Poi with the same fields a picked place is stored
         * with.
         */
        object LoadRecent : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.RecentLoaded(deps.recentSearches.recent().map { LocationFilter.Poi(it.sourceObjectId, it.shopId, it.searchText, null, it.typeAsString) })
        })

        /** Searches once the typing pauses; a result for a query no longer typed is dropped. */
        data class Search(val query: String) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            delay(300)
            // The 300 ms delay cancels nothing by itself; update drops any result whose query no
            // longer matches. A failure is passed on unchanged.
            Msg.ResultsLoaded(query, deps.shopsRepository.search(query).let { result ->
                if (result is Try.Success) Try.Success(result.value.map { it.found() }) else result as Try.Failure
            })
        })

        /** The list is filtered by the place; a shop, barber or brand picked is kept among the recent searches. */
        data class PickPlace(val poi: LocationFilter.Poi) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            if (poi.sourceObjectId != null && poi.type != null) {
                // valueOf throws if the type string names no SearchResult.Type constant. The typed
                // search row has a null id and a null type, so it is never stored.
                deps.recentSearches.add(SearchResult(poi.sourceObjectId, poi.name, SearchResult.Type.valueOf(poi.type), null, null, null, null, null), poi.shopId)
            }
            deps.chooseLocationInputs.emit(BookingChooseLocation.Input.FilterChanged(LocationFilter(poi = poi)))
        })
    }

    /**
     * Example: typing "ab " sets the query to "ab ", clears the results and starts Search("ab").
     * Its ResultsLoaded("ab") is kept because it equals the trimmed query. A blank query starts no
     * search, the same query again changes nothing, and a failed search is stored as an empty
     * list.
     */
    fun update(msg: Msg, state: State): Upd<State, Effekt<Deps, Msg>> = when (msg) {
        is Msg.OnQueryChanged -> if (msg.query == state.query) Upd(state)
        else Upd(state.copy(query = msg.query, results = null), setOfNotNull(Effects.Search(msg.query.trim()).takeIf { msg.query.isNotBlank() }))
        is Msg.ResultsLoaded -> if (msg.query != state.query.trim()) Upd(state)
        else Upd(state.copy(results = (msg.result as? Try.Success)?.value.orEmpty()))
        is Msg.RecentLoaded -> Upd(state.copy(recent = msg.recent))
        is Msg.OnPlacePicked -> Upd(state, setOf(Effects.PickPlace(msg.poi)))
    }

    class Deps(val shopsRepository: ShopsRepository, val recentSearches: RecentSearchesCache, val chooseLocationInputs: BookingChooseLocation.Inputs)
}

/**
 * Starts from an empty State and runs LoadRecent at once; the second lambda wraps a state in an
 * Upd with no effects.
 */
class BookingLocationSearchViewModel(savedStateHandle: SavedStateHandle, deps: BookingLocationSearch.Deps) :
    EffektViewModel<BookingLocationSearch.State, BookingLocationSearch.Msg, BookingLocationSearch.Deps>(
        Upd(BookingLocationSearch.State(), setOf(BookingLocationSearch.Effects.LoadRecent)),
        { Upd(it) },
        BookingLocationSearch::update,
        deps, savedStateHandle,
    )

class BookingLocationSearchViewModel__Factory : BookingFactory<BookingLocationSearchViewModel>({ BookingLocationSearchViewModel(it.get(), it.get()) })

/**
 * The three it.get() calls fill the parameters of Deps in order: shopsRepository, recentSearches,
 * chooseLocationInputs.
 */
class `BookingLocationSearch$Deps__Factory` : BookingFactory<BookingLocationSearch.Deps>({ BookingLocationSearch.Deps(it.get(), it.get(), it.get()) })
