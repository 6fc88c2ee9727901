package com.privovik.squire.screens.appt_reviews.main

import javax.inject.Qualifier

/** The appointment reviews' contract as their parents use it: what they report, and the parent's router name. */
object ApptReviews {

    sealed class Output

    interface ParentListener {
        fun onApptReviewsOutput(output: Output)
    }

    /** Names the parent's router the reviews navigate with. */
    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ParentRouter
}
