package com.privovik.squire.screens.surveys.step

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.handlers.ClickDispatcher
import com.privovik.features.surveys.databinding.ViewSurveyStepOpenQuestionBinding

/** The survey's open question: its text, a written answer and submit. */
class OpenQuestionSurveyStepView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    val binding = ViewSurveyStepOpenQuestionBinding.inflate(LayoutInflater.from(context), this)

    /** Submit hands [onSubmitClick] the answer field's value. */
    fun setup(onSubmitClick: (Any?) -> Unit) {
        binding.submitButton.setOnClickListener(ClickDispatcher(onSubmitClick, 12, this))
    }
}
