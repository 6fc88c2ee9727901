package reviewprompt

import com.privovik.squire.screens.review.data.InAppReviewHelper
import com.squire.review_prompt.ReviewPrompt
import dependencies.AppointmentDetailsDependencies
import toothpick.config.Module

/** What the review prompt runs with: the router it shows on (closing takes it off) and the in-app review helper it answers to. */
class ReviewPromptModule(
    getAppointmentDetailsDepsProvider: () -> AppointmentDetailsDependencies,
    getInAppReviewHelperProvider: () -> InAppReviewHelper,
) : Module() {
    init {
        bind(ReviewPrompt.Deps::class.java).toProviderInstance {
            ReviewPrompt.Deps(ReviewPrompt.Dialog(getAppointmentDetailsDepsProvider()), getInAppReviewHelperProvider())
        }
    }
}
