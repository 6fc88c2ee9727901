/*
 * Shows a score question as a single row of buttons numbered 1 to 5. The score range sizes the
 * grid and supplies the items, and the button delegate labels each with its number. Taps go
 * through the delegate to onScoreClick, read at tap time.
 */
package com.privovik.squire.screens.surveys.step

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.privovik.features.surveys.databinding.ItemSurveyScoreButtonBinding
import com.privovik.features.surveys.databinding.ViewSurveyStepScoreBinding
import com.privovik.squire.R
import com.privovik.squire.screens.home.personalapp.barber.AdapterItemClickListener
import com.privovik.squireui.layouts.SquareFrameLayout
import com.privovik.surveys.steps.ButtonItem

/** The survey's score step: its question over a row of score buttons, 1 to 5. */
class ScoreSurveyStepView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    /**
     * Declared before the second init block, which needs it already inflated.
     */
    val binding = ViewSurveyStepScoreBinding.inflate(LayoutInflater.from(context), this)

    /** Gets the tapped button's score. */
    var onScoreClick: (Any) -> Unit = {}

    init {
        // onScoreClick is looked up per tap, so the fragment can assign it after the view is
        // built.
        binding.scoreList.setDelegates(surveyScoreButtonDelegate { onScoreClick(it) })
        // count() of 1..5 is 5, so every button sits in one row.
        binding.scoreList.layoutManager = GridLayoutManager(context, SCORES.count())
        binding.scoreList.setItems(SCORES.map(::ButtonItem), null)
    }

    private companion object {
        val SCORES = 1..5
    }
}

/** A score button: a tap hands [onClick] its value. */
fun surveyScoreButtonDelegate(onClick: (Any) -> Unit) =
    adapterDelegateViewBinding<ButtonItem, Any, ItemSurveyScoreButtonBinding>({ inflater, parent ->
        val root = inflater.inflate(R.layout.item_survey_score_button, parent, false) as SquareFrameLayout
        // The binding is assembled by hand from the inflated root and its label.
        ItemSurveyScoreButtonBinding(root, root.findViewById(R.id.surveyScoreLabel))
    }) {
        itemView.setOnClickListener(AdapterItemClickListener(onClick, this, 7))
        // Shows the number itself, e.g. ButtonItem(4) reads "4".
        bind { binding.label.text = item.value.toString() }
    }
