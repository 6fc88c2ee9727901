/*
 * Finds the question text, answer input and submit button inside an already inflated view and
 * keeps them with the root. inflate puts the layout's views into parent and binds parent itself.
 * bind looks the views up one at a time and stops at the first one absent.
 */
package com.privovik.features.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.privovik.squire.R;
import com.privovik.squireui.inputs.SquireMultilineInput;

/** Holds the views of view_survey_step_open_question (a merge layout, written by hand in the form of the generated bindings). */
public final class ViewSurveyStepOpenQuestionBinding implements ViewBinding {
  private final View rootView;

  public final TextView question;

  public final SquireMultilineInput answerField;

  public final MaterialButton submitButton;

  public ViewSurveyStepOpenQuestionBinding(View rootView, TextView question, SquireMultilineInput answerField, MaterialButton submitButton) {
    this.rootView = rootView;
    this.question = question;
    this.answerField = answerField;
    this.submitButton = submitButton;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ViewSurveyStepOpenQuestionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // With a non-null parent, this overload attaches the inflated views to parent, which is why
    // parent is what gets bound.
    inflater.inflate(R.layout.view_survey_step_open_question, parent);
    return bind(parent);
  }

  public static ViewSurveyStepOpenQuestionBinding bind(View rootView) {
    // id always holds the ID being looked up, so after a break it names the view that was not
    // found.
    int id = R.id.surveyOpenQuestion;
    missingId: {
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }
      id = R.id.surveyAnswerField;
      SquireMultilineInput answerField = ViewBindings.findChildViewById(rootView, id);
      if (answerField == null) {
        break missingId;
      }
      id = R.id.surveySubmitButton;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }
      return new ViewSurveyStepOpenQuestionBinding(rootView, question, answerField, submitButton);
    }
    // For example, a layout lacking surveyAnswerField passes the first check, breaks at the
    // second, and the message names surveyAnswerField.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
