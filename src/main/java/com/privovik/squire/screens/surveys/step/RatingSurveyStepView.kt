/*
 * Shows a rating question as a single row of five faces. The faces list sizes the grid to one row
 * and numbers the items 1 to 5, and the face delegate maps each number back to its face. Taps pass
 * through the delegate to onRatingClick, which is read at tap time.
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
import com.privovik.surveys.steps.FaceItem

/** The survey's rating step: its question over a row of faces, from unhappy (1) to happy (5). */
class RatingSurveyStepView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    /**
     * Must stay between the two init blocks: property initializers and init blocks run in order,
     * and the second block uses binding.
     */
    val binding = ViewSurveyStepScoreBinding.inflate(LayoutInflater.from(context), this)

    /** Gets the tapped face's rating. */
    var onRatingClick: (Any) -> Unit = {}

    init {
        // The lambda reads onRatingClick on each tap, so a handler set after construction still
        // takes effect.
        binding.scoreList.setDelegates(surveyFaceDelegate { onRatingClick(it) })
        // One span per face keeps all five on a single row.
        binding.scoreList.layoutManager = GridLayoutManager(context, FACES.size)
        // Ratings start at 1: FaceItem(1) is the first face, FaceItem(5) the last.
        binding.scoreList.setItems(FACES.indices.map { FaceItem(it + 1) }, null)
    }

    companion object {
        val FACES = listOf("😞", "🙁", "😐", "🙂", "😀")
    }
}

/** A face: a tap hands [onClick] its rating. */
fun surveyFaceDelegate(onClick: (Any) -> Unit) =
    adapterDelegateViewBinding<FaceItem, Any, ItemSurveyScoreButtonBinding>({ inflater, parent ->
        val root = inflater.inflate(R.layout.item_survey_score_button, parent, false) as SquareFrameLayout
        ItemSurveyScoreButtonBinding(root, root.findViewById(R.id.surveyScoreLabel))
    }) {
        itemView.setOnClickListener(AdapterItemClickListener(onClick, this, 8))
        // The rating is one above the face's index, so value 3 shows the middle face.
        bind { binding.label.text = RatingSurveyStepView.FACES[item.value - 1] }
    }
