package com.privovik.squire.data.features.common

import java.io.Serializable
import com.squareup.moshi.Json

data class PhotoResponse(
    @Json(name = "url") val url: String,
    @Json(name = "thumbnailUrl") val thumbnailUrl: String?
) {
    fun toPhoto() = Photo(url, thumbnailUrl ?: url)
}

data class Photo(val url: String, val thumbnailUrl: String) : Serializable

data class Name(val first: String, val last: String) : Serializable {
    override fun toString() = "$first $last".trim()

    /** The first letters of the first and last name ("JD"), as avatars show them. */
    val initials: String get() = listOf(first, last).mapNotNull { it.firstOrNull()?.uppercaseChar() }.joinToString("")
}

data class LatLon(val latitude: Double, val longitude: Double) : Serializable

/** An area of the map, from its south-west to its north-east corner. */
data class LatLonBounds(val southWest: LatLon, val northEast: LatLon) : Serializable
