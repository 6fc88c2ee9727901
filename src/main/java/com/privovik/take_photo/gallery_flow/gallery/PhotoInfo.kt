package com.privovik.take_photo.gallery_flow.gallery

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A device image, by its content URI's string form. */
@Parcelize
data class PhotoInfo(val uri: String) : Parcelable
