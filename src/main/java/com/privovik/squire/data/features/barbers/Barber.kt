package com.privovik.squire.data.features.barbers

import android.os.Parcelable
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.common.Photo
import kotlinx.parcelize.Parcelize

@Parcelize
data class Barber(
    val id: String,
    val order: Long,
    val name: Name,
    val photo: Photo?,
    val reviews: List<Review>,
    val reviewSummary: ReviewSummary?,
    val instagram: Instagram?,
    val requirePasscode: Boolean,
    val allowMultipleServices: Boolean,
    val advanceCancelMinutes: Long,
    val advanceBookDays: Int,
    val supportsEarlyTipping: Boolean,
    val supportsLateTipping: Boolean,
    val customerCanCancel: Boolean,
    val bookNoPay: Boolean
) : Parcelable {

    @Parcelize
    data class Review(val rating: Int, val comment: String?, val customerName: String?) : Parcelable

    @Parcelize
    data class ReviewSummary(val averageRating: Double, val count: Int) : Parcelable

    @Parcelize
    data class Instagram(val nickName: String, val photos: List<Photo>) : Parcelable
}
