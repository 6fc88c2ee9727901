/*
 * Parcelable singleton that serves as an Event payload carrying no data.
 */
package com.privovik.common.event

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data object ParcelableUnit : Parcelable
