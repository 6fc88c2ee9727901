package com.privovik.squire.data.features.customers

import android.os.Parcelable
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.common.Photo
import kotlinx.parcelize.Parcelize

@Parcelize
data class Customer(
    val id: String,
    val name: Name,
    val email: String?,
    val phone: String?,
    val photo: Photo?
) : Parcelable
