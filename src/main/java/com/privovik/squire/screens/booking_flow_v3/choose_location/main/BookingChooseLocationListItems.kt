package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import android.content.Context
import androidx.annotation.DrawableRes
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.data.InfoDisplayMode
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.data.SearchState
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations
import com.privovik.squireui.list.decoration.gap.GapDecoration

/**
 * A shop row. The row's views read [title], [distance], [image] and the rest, which follow from
 * what the list builds the row with.
 */
data class BookingChooseLocationListItem(
    override val id: String,
    val selected: Boolean,
    val displayMode: InfoDisplayMode,
    val coverPhoto: String?,
    @DrawableRes val defaultPhoto: Int,
    val subtitle: String?,
    val infoAvailable: Boolean,
    val address: String,
    val gapDecorations: List<GapDecoration>,
) : SquireUniqueListItem(), HasDecorations {
    override var decorations: List<Decoration> = gapDecorations

    val background: Boolean get() = selected
    val image: String? get() = coverPhoto
    val placeholder: Int get() = defaultPhoto
    val title: String get() = displayMode.name
    val maxLines: Int get() = if (displayMode is InfoDisplayMode.NameAndDistance) 1 else 2
    val distance: String? get() = subtitle
    val showDistance: Boolean get() = !subtitle.isNullOrEmpty()
    val viewLabel: String get() = address
    /** The selected shop shows how far it is in place of the info button. */
    val action: Boolean get() = selected && displayMode is InfoDisplayMode.NameAndDistance
    val actionLabel: ((Context) -> String)? get() = (displayMode as? InfoDisplayMode.NameAndDistance)?.let { mode -> { _: Context -> mode.distance } }
}

/** A placeholder row while the shops load. */
data class BookingChooseLocationLoadingListItem(
    val gapDecorations: List<GapDecoration>,
    override val id: String = "LOADING",
) : SquireUniqueListItem(), HasDecorations {
    override var decorations: List<Decoration> = gapDecorations
}

/** The nearby and search buttons above the shops. */
data class BookingChooseLocationNearbyAndSearchListItem(
    override val id: String,
    val searchState: SearchState,
    val showSearchBtn: Boolean,
    val animateNearby: Boolean,
    val searchLoading: Boolean,
    val nearbyProcessing: Boolean,
    val nearbyChecked: Boolean,
    val gapDecorations: List<GapDecoration>,
) : SquireUniqueListItem(), HasDecorations {
    override var decorations: List<Decoration> = gapDecorations
}

/** The map of the shops. */
data class BookingChooseLocationMapListItem(
    override val id: String,
    val gapDecorations: List<GapDecoration>,
) : SquireUniqueListItem(), HasDecorations {
    override var decorations: List<Decoration> = gapDecorations
}

/** The map's placeholder while the shops load. */
data class BookingChooseLocationMapLoadingListItem(
    val gapDecorations: List<GapDecoration>,
    override val id: String = "MAP_LOADING",
) : SquireUniqueListItem(), HasDecorations {
    override var decorations: List<Decoration> = gapDecorations
}

