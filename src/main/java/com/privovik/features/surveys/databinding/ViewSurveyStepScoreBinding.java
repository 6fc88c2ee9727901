/*
 * Finds the score question text and the score list inside an already inflated view and keeps them
 * with the root. inflate adds the layout's views to parent and binds parent. bind looks the two
 * views up in order and throws at the first one absent, naming its ID.
 */
package com.privovik.features.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;
import com.privovik.squireui.list.SquireRecyclerView;

/** Holds the views of view_survey_step_score (a merge layout, written by hand in the form of the generated bindings). */
public final class ViewSurveyStepScoreBinding implements ViewBinding {
  private final View rootView;

  public final TextView question;

  public final SquireRecyclerView scoreList;

  public ViewSurveyStepScoreBinding(View rootView, TextView question, SquireRecyclerView scoreList) {
    this.rootView = rootView;
    this.question = question;
    this.scoreList = scoreList;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ViewSurveyStepScoreBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    inflater.inflate(R.layout.view_survey_step_score, parent);
    return bind(parent);
  }

  public static ViewSurveyStepScoreBinding bind(View rootView) {
    // id is reassigned before each lookup, so after a break it is the ID not found. A present
    // question with a missing list reports surveyScoreList.
    int id = R.id.surveyScoreQuestion;
    missingId: {
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }
      id = R.id.surveyScoreList;
      SquireRecyclerView scoreList = ViewBindings.findChildViewById(rootView, id);
      if (scoreList == null) {
        break missingId;
      }
      return new ViewSurveyStepScoreBinding(rootView, question, scoreList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
