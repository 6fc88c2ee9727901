package com.privovik.squire.screens.review

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import javax.inject.Inject

/** The in-app review's headless loop, kept by the activity while the app runs. */
class InAppReviewHeadlessViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: InAppReviewHeadless.Deps,
) : EffektViewModel<InAppReviewHeadless.State, InAppReviewHeadless.Msg, InAppReviewHeadless.Deps>(
    InAppReviewHeadless.init,
    InAppReviewHeadless::restore,
    InAppReviewHeadless::update,
    deps, savedStateHandle,
)
