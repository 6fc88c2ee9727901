package com.privovik.squire.screens.appt_reviews.headless.helper

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the app knows locally of an appointment's review. */
sealed class ReviewState : Parcelable {
    /** Reviewed here with [rating] stars, which the appointment may not carry yet. */
    @Parcelize
    data class Reviewed(val rating: Int) : ReviewState()
}
