package com.privovik.squire.data.features.search.storage.location

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How the locations list is filtered. Smallest form written for the home flow, which only passes it
 * on (the data layer's search storage is not in the tree yet).
 */
@Parcelize
class LocationFilter : Parcelable
