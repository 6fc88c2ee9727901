/*
 * Barber model with reviews, a review summary and Instagram, parcelled through
 * SerializableParcelable. Its nested types implement Serializable, so the whole object can be
 * written.
 */
package com.privovik.squire.data.features.barbers

import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.common.Photo
import com.privovik.squire.data.features.common.SerializableParcelable
import com.privovik.squire.data.features.common.serializableCreator
import java.io.Serializable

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
    val bookNoPay: Boolean,
    val videoUrl: String? = null,
) : SerializableParcelable() {

    data class Review(val rating: Int, val comment: String?, val customerName: String?) : Serializable

    /**
     * averageRating and count come together, and the whole summary is nullable on Barber.
     */
    data class ReviewSummary(val averageRating: Double, val count: Int) : Serializable

    data class Instagram(val nickName: String, val photos: List<Photo>) : Serializable

    /**
     * Static CREATOR for Android's Parcelable lookup.
     */
    companion object {
        @JvmField
        val CREATOR = serializableCreator<Barber>()
    }
}
