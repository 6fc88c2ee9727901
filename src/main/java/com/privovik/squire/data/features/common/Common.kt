package com.privovik.squire.data.features.common

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

data class PhotoResponse(
    @Json(name = "url") val url: String,
    @Json(name = "thumbnailUrl") val thumbnailUrl: String?
) {
    fun toPhoto() = Photo(url, thumbnailUrl ?: url)
}

@Parcelize
data class Photo(val url: String, val thumbnailUrl: String) : Parcelable

@Parcelize
data class Name(val first: String, val last: String) : Parcelable {
    override fun toString() = "$first $last".trim()
}

@Parcelize
data class LatLon(val latitude: Double, val longitude: Double) : Parcelable
