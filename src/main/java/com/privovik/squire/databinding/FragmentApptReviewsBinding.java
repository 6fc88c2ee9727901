/*
 * Wraps the review layout's root together with its close button, appointment text and star row,
 * each found once by bind. A binding built through bind has all three fields non-null, while the
 * public constructor stores whatever it is given.
 */
package com.privovik.squire.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;

/** Holds the views of fragment_appt_reviews (written by hand, in the form of the generated bindings). */
public final class FragmentApptReviewsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button closeButton;

  public final TextView appointment;

  public final LinearLayout stars;

  public FragmentApptReviewsBinding(LinearLayout rootView, Button closeButton, TextView appointment, LinearLayout stars) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.appointment = appointment;
    this.stars = stars;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Checks the close button, the appointment text and the stars in that order, and stores each id
   * before its lookup. A break therefore leaves id naming the first absent view.
   */
  public static FragmentApptReviewsBinding bind(View rootView) {
    int id = R.id.appt_reviews_close;
    missingId: {
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.appt_reviews_appointment;
      TextView appointment = ViewBindings.findChildViewById(rootView, id);
      if (appointment == null) {
        break missingId;
      }
      id = R.id.appt_reviews_stars;
      LinearLayout stars = ViewBindings.findChildViewById(rootView, id);
      if (stars == null) {
        break missingId;
      }
      return new FragmentApptReviewsBinding((LinearLayout) rootView, closeButton, appointment, stars);
    }
    // getResourceName turns the integer id into its full resource name for the message, and it
    // throws Resources.NotFoundException itself if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
