/*
 * Wraps the review prompt's LinearLayout root together with its close button, love-it button and
 * needs-work text view, so callers reach them through fields instead of repeated lookups.
 * Instances come from bind, which finds and checks every child, or from the public constructor,
 * which stores whatever views it is given without checks.
 */
package com.privovik.squire.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textview.MaterialTextView;
import com.privovik.squire.R;
import com.privovik.squireui.buttons.CloseButton;
import com.privovik.squireui.buttons.PrimaryButton;

/** Holds the views of fragment_review_prompt (written by hand, in the form of the generated bindings). */
public final class FragmentReviewPromptBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CloseButton close;

  public final PrimaryButton loveItButton;

  public final MaterialTextView needsWorkButton;

  public FragmentReviewPromptBinding(LinearLayout rootView, CloseButton close, PrimaryButton loveItButton, MaterialTextView needsWorkButton) {
    this.rootView = rootView;
    this.close = close;
    this.loveItButton = loveItButton;
    this.needsWorkButton = needsWorkButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks the three children up in a fixed order, storing each id in id before its lookup. A null
   * result breaks out of the labeled block with id still naming the absent view, and the exception
   * message then carries that view's resource name. Casting rootView to LinearLayout throws
   * ClassCastException if the root is another type.
   */
  public static FragmentReviewPromptBinding bind(View rootView) {
    int id = R.id.review_prompt_close;
    missingId: {
      CloseButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }
      id = R.id.review_prompt_love_it;
      PrimaryButton loveItButton = ViewBindings.findChildViewById(rootView, id);
      if (loveItButton == null) {
        break missingId;
      }
      id = R.id.review_prompt_needs_work;
      MaterialTextView needsWorkButton = ViewBindings.findChildViewById(rootView, id);
      if (needsWorkButton == null) {
        break missingId;
      }
      return new FragmentReviewPromptBinding((LinearLayout) rootView, close, loveItButton, needsWorkButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
