/*
 * Implements ApptReviews.ParentListener with a callback that ignores every output it receives.
 */
package com.privovik.squire.screens.appt_reviews.headless

import com.privovik.squire.screens.appt_reviews.main.ApptReviews

class ApptReviewsParentListener : ApptReviews.ParentListener {
    override fun onApptReviewsOutput(output: ApptReviews.Output) {
        output.toString() // Nothing to handle here
    }
}
