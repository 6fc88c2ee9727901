/*
 * Base for the review prompt screen: a subclass gives the layout, the three buttons and the module
 * for the fragment's scope. Each button and the back button dispatch an Answered message with
 * their result. The view model comes from provideViewModel in the fragment's scope and is created
 * once, on first use.
 */
package com.squire.review_prompt

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.lifecycle.SavedStateHandle
import com.privovik.mvu.v2.Upd
import app.reviewprompt.ReviewResult
import com.privovik.alerts.provideViewModel
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.squireui.buttons.CloseButton
import com.privovik.squireui.buttons.PrimaryButton
import reviewprompt.ReviewPromptModule
import toothpick.config.Module
import javax.inject.Inject

/** The review prompt's screen on [layoutRes]: the skin gives its module and its three buttons. */
abstract class ReviewPromptFragment(@LayoutRes layoutRes: Int) : EffektFragment<ReviewPrompt.State, ReviewPrompt.Msg, ReviewPrompt.Deps>(layoutRes) {

    abstract fun createReviewPromptModule(): ReviewPromptModule

    abstract val closeButton: CloseButton

    abstract val loveItButton: PrimaryButton

    abstract val needsWorkButton: TextView

    /**
     * A getter, so each read calls createReviewPromptModule and builds a new module.
     */
    override val modules: Array<Module> get() = arrayOf(createReviewPromptModule())

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        provideViewModel(this, ViewModelFactory(scope(), this), ReviewPromptViewModel::class.java)
    }

    override fun createViewModel() = viewModel

    /**
     * Back counts as closing, the same answer the close button gives.
     */
    override val backButtonCallback: (() -> Unit) get() = { dispatch(ReviewPrompt.Msg.Answered(ReviewResult.CLOSED)) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        closeButton.setOnClickListener { dispatch(ReviewPrompt.Msg.Answered(ReviewResult.CLOSED)) }
        loveItButton.setOnClickListener { dispatch(ReviewPrompt.Msg.Answered(ReviewResult.LOVE_IT)) }
        needsWorkButton.setOnClickListener { dispatch(ReviewPrompt.Msg.Answered(ReviewResult.NEEDS_WORK)) }
    }
}

/**
 * The update logic is ReviewPrompt's. This view model only joins ReviewPrompt's initial update and
 * update function with the deps and the saved state handle.
 */
class ReviewPromptViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: ReviewPrompt.Deps,
) : EffektViewModel<ReviewPrompt.State, ReviewPrompt.Msg, ReviewPrompt.Deps>(ReviewPrompt.init, { Upd(it) }, ReviewPrompt::update, deps, savedStateHandle)
