package com.privovik.squire.screens.booking_flow_v3.choose_location.search.adapter

import com.privovik.squire.data.features.search.storage.location.LocationFilter
import com.privovik.squireui.list.SquireListItem

/** A row of the location search: what it shows and, when picked, the place it filters the shops by. */
sealed class LocSearchItem : SquireListItem {
    abstract val text: CharSequence

    override fun isSameType(item: SquireListItem) = item::class == this::class && (item as LocSearchItem).text.toString() == text.toString()

    override fun isSameValue(item: SquireListItem) = item == this

    /** The typed search itself, a recent search, or nearby. */
    data class RecentLocSearchItem(override val text: CharSequence, val type: SearchType, val poi: LocationFilter.Poi?) : LocSearchItem() {
        enum class SearchType { SearchBar, NearBy, History, Detail }
    }

    /** A shop, barber or brand found, with its photo. */
    data class TextAndIconLocSearchItem(override val text: CharSequence, val subtitle: CharSequence?, val avatar: String?, val poi: LocationFilter.Poi) : LocSearchItem()

    /** A line of text (nothing found). */
    data class TextLocSearchItem(override val text: CharSequence) : LocSearchItem()
}
