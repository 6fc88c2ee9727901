/*
 * Binds the survey screen: a close button, three step views for the score, rating and
 * open-question steps, and a later button, all under a LinearLayout root. inflate builds the tree
 * from fragment_surveys and passes it to bind, which resolves the five children. The public
 * constructor also accepts views directly, with no null checks. All three step views are held at
 * once, whatever the state of the screen.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.privovik.squire.R;
import com.privovik.squire.screens.surveys.step.OpenQuestionSurveyStepView;
import com.privovik.squire.screens.surveys.step.RatingSurveyStepView;
import com.privovik.squire.screens.surveys.step.ScoreSurveyStepView;
import com.privovik.squireui.buttons.CloseButton;

/** Holds the views of fragment_surveys (written by hand, in the form of the generated bindings). */
public final class FragmentSurveysBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CloseButton closeButton;

  public final ScoreSurveyStepView scoreStep;

  public final RatingSurveyStepView ratingStep;

  public final OpenQuestionSurveyStepView openQuestionStep;

  public final MaterialButton laterButton;

  public FragmentSurveysBinding(LinearLayout rootView, CloseButton closeButton, ScoreSurveyStepView scoreStep,
      RatingSurveyStepView ratingStep, OpenQuestionSurveyStepView openQuestionStep, MaterialButton laterButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.scoreStep = scoreStep;
    this.ratingStep = ratingStep;
    this.openQuestionStep = openQuestionStep;
    this.laterButton = laterButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached, so bind sees the layout's own root rather than parent, and attaches it
   * afterwards only when attachToParent is true. A null parent then throws from addView.
   */
  public static FragmentSurveysBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_surveys, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id starts at the close button's id rather than 0, because the first lookup uses it directly.
   * Each later step overwrites id before its lookup, so after a break it names the failed view,
   * such as surveyRatingStep when only the close button and score step are found.
   */
  public static FragmentSurveysBinding bind(View rootView) {
    int id = R.id.surveyCloseButton;
    missingId: {
      CloseButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.surveyScoreStep;
      ScoreSurveyStepView scoreStep = ViewBindings.findChildViewById(rootView, id);
      if (scoreStep == null) {
        break missingId;
      }
      id = R.id.surveyRatingStep;
      RatingSurveyStepView ratingStep = ViewBindings.findChildViewById(rootView, id);
      if (ratingStep == null) {
        break missingId;
      }
      id = R.id.surveyOpenQuestionStep;
      OpenQuestionSurveyStepView openQuestionStep = ViewBindings.findChildViewById(rootView, id);
      if (openQuestionStep == null) {
        break missingId;
      }
      id = R.id.surveyLaterButton;
      MaterialButton laterButton = ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }
      return new FragmentSurveysBinding((LinearLayout) rootView, closeButton, scoreStep, ratingStep, openQuestionStep, laterButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
