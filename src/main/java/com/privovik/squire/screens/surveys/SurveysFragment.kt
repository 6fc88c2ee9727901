/*
 * Shows the survey pop-up and turns its taps into Surveys messages. The pop-up given to
 * newInstance is bound into the screen's scope, where the dependency factory finds it; the view
 * model built from that scope then drives render. Back and the close button both send
 * OnCloseClick, and the one-shot close event in the state is answered once with OnScreenDismissed.
 */
package com.privovik.squire.screens.surveys

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.fragments.FragmentAnimation
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.data.features.surveys.SurveyResponse
import com.privovik.squire.databinding.FragmentSurveysBinding
import toothpick.config.Module
import toothpick.ktp.binding.module

/** The survey pop-up: the score (or rating) step, then the open question; closing dismisses it. */
class SurveysFragment : EffektFragment<Surveys.State, Surveys.Msg, Surveys.Deps>(R.layout.fragment_surveys) {

    /**
     * Set through newInstance before the fragment is shown; modules reads it when the scope is
     * built.
     */
    var popUp: Surveys.SurveyCampaignPopUpMessage by FragmentArgumentDelegate()

    val binding by viewBindingFragment(FragmentSurveysBinding::bind)

    /**
     * Built on first use from the main thread only; the factory gets this screen's scope, so the
     * view model's Deps see the bound pop-up.
     */
    override val viewModelProvider: SurveysViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[SurveysViewModel::class.java]
    }

    /**
     * Without this binding the dependency factory cannot resolve the pop-up.
     */
    override val modules: Array<Module> get() = arrayOf(module { bind(Surveys.SurveyCampaignPopUpMessage::class.java).toInstance(popUp) })

    override val animation: FragmentAnimation = FragmentAnimation.Modal

    override val backButtonCallback: () -> Unit = { dispatch(Surveys.Msg.OnCloseClick) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener { dispatch(Surveys.Msg.OnCloseClick) }
        binding.laterButton.setOnClickListener { dispatch(Surveys.Msg.OnLaterClick) }
        // Scores and ratings travel as the same message with the value as text, e.g. the third
        // face gives "3", which SendSurvey then reads as the score.
        binding.scoreStep.onScoreClick = { dispatch(Surveys.Msg.OnScoreClick(it.toString())) }
        binding.ratingStep.onRatingClick = { dispatch(Surveys.Msg.OnScoreClick(it.toString())) }
        // The step must hand a String or null; any other value fails the cast.
        binding.openQuestionStep.setup { dispatch(Surveys.Msg.SubmitOpenQuestion(it as String?)) }
    }

    override fun render(state: Surveys.State) {
        // getOrNull leaves the text null when the index is past the last question.
        val question = state.questions.getOrNull(state.currentQuestionIndex)?.text
        // The first question is answered by a score, or by faces when it asks for a rating.
        val isRating = state.questions.firstOrNull()?.type == SurveyResponse.Question.Type.RATING
        // With index 0 exactly one of the two first steps shows; above 0 only the open question
        // does.
        binding.scoreStep.isVisible = state.currentQuestionIndex == 0 && !isRating
        binding.scoreStep.binding.question.text = question
        binding.ratingStep.isVisible = state.currentQuestionIndex == 0 && isRating
        binding.ratingStep.binding.question.text = question
        binding.openQuestionStep.isVisible = state.currentQuestionIndex > 0
        binding.openQuestionStep.binding.question.text = question
        // The event yields its content once, so repeated renders of the same state dispatch
        // OnScreenDismissed only once.
        state.closeEvent?.getContentIfNotHandled()?.let { dispatch(Surveys.Msg.OnScreenDismissed) }
    }

    companion object {
        fun newInstance(popUp: Surveys.SurveyCampaignPopUpMessage) = SurveysFragment().also { it.popUp = popUp }
    }
}
