/*
 * Hands ApptReviews to the shared view model: init starts it from the injected arguments, restore
 * handles saved state, and update takes messages.
 */
package com.privovik.squire.screens.appt_reviews.main

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import javax.inject.Inject

class ApptReviewsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: ApptReviews.Deps,
) : EffektViewModel<ApptReviews.State, ApptReviews.Msg, ApptReviews.Deps>(
    ApptReviews.init(deps.args),
    ApptReviews::restore,
    ApptReviews::update,
    deps, savedStateHandle,
)
