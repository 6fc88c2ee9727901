package com.privovik.squire.screens.review.data

import android.app.Application
import auth.AuthApi
import com.google.android.play.core.review.ReviewManager
import com.privovik.common.activity.CurrentActivityWatcher
import com.privovik.common.analytics.AnalyticsService
import com.privovik.common.external.EmailCreator
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.squire.android.app.FeatureConfig
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.screens.review.InAppReviewHeadless
import com.privovik.squire.screens.review.prompt.FlagshipReviewPromptFragment
import navigation.AppointmentDetailsDependencies
import navigation.FragmentScreenSpec
import toothpick.Toothpick

/**
 * The in-app review: when to ask, the review prompt over the screens ([router], the activity's),
 * and Google Play's review flow (the [ReviewManager] the app binds). The prompt's answers
 * (app.reviewprompt) use its fields.
 */
class InAppReviewHelper(
    private val currentActivityWatcher: CurrentActivityWatcher,
    private val authManager: AuthManager,
    private val authApi: AuthApi,
    private val configProvider: ConfigProvider,
    private val router: AppointmentDetailsDependencies,
    @JvmField val context: Application,
    @JvmField val reviewStatus: InAppReviewStore,
    private val emailCreator: EmailCreator,
    @JvmField val customerRepository: CurrentCustomerV3Repository,
    @JvmField val headlessInput: InAppReviewHeadless.Inputs,
    @JvmField val analytics: AnalyticsService,
) {
    /**
     * What a customer with [completedBookings] past bookings is asked: the store's review directly
     * from the direct-flow count, the prompt from the interstitial count; nothing once they loved
     * the app or were asked at this count already.
     */
    fun reviewAsk(completedBookings: Int): InAppReviewHeadless.Ask? = when {
        reviewStatus.isLoved || completedBookings <= reviewStatus.askedAtBookings -> null
        completedBookings >= FeatureConfig.inAppReviewPreviousBookingsCountForDirectFlow.fetch(configProvider) -> InAppReviewHeadless.Ask.Direct
        completedBookings >= FeatureConfig.inAppReviewPreviousBookingsCountForInterstitial.fetch(configProvider) -> InAppReviewHeadless.Ask.Prompt
        else -> null
    }

    /** The review prompt over the screens. */
    fun showPrompt() = router.navigateTo(object : FragmentScreenSpec(FlagshipReviewPromptFragment::class.java.name, { FlagshipReviewPromptFragment() }) {
        override val clearContainer: Boolean get() = false
    })

    /** Google Play's review flow over the current screen; when it is over the pop-ups after it may show. */
    fun launchReview() {
        val reviewManager = Toothpick.openScope(context).getInstance(ReviewManager::class.java)
        reviewManager.requestReviewFlow().addOnCompleteListener { request ->
            val launched = request.isSuccessful && currentActivityWatcher.findResult(true, { false }) { activity ->
                reviewManager.launchReviewFlow(activity, request.result).addOnCompleteListener { finished() }
                true
            }
            if (!launched) finished()
        }
    }

    private fun finished() {
        analytics.track("InAppReview flow finished")
        headlessInput.send(InAppReviewHeadless.Input.InAppReviewPopUpDismissed)
    }
}
