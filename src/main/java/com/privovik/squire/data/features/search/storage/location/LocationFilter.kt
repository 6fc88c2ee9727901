package com.privovik.squire.data.features.search.storage.location

import android.os.Parcelable
import com.privovik.squire.data.features.common.LatLon
import com.privovik.squire.data.features.common.LatLonBounds
import kotlinx.parcelize.Parcelize

/**
 * How the locations list is filtered: a place picked from search ([poi]) and/or a point
 * (RoomLocationFilterCache keeps it), or the map's area searched ([latLonBounds]).
 */
@Parcelize
data class LocationFilter(val poi: Poi? = null, val location: LatLon? = null, val latLonBounds: LatLonBounds? = null) : Parcelable {
    @Parcelize
    data class Poi(val sourceObjectId: String?, val shopId: String?, val name: String, val searchTerm: String?, val type: String?) : Parcelable
}
