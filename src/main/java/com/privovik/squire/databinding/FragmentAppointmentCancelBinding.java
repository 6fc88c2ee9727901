/*
 * Gives typed access to the cancel-appointment layout's error text, progress bar, and confirm and
 * close buttons. Only bind is offered, so the root passed in must come from a layout that is
 * already inflated. bind checks the four children in that order and throws a NullPointerException
 * naming the first absent one.
 */
package com.privovik.squire.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;

/** Holds the views of fragment_appointment_cancel (written by hand, in the form of the generated bindings). */
public final class FragmentAppointmentCancelBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView errorText;

  public final ProgressBar progress;

  public final Button confirmButton;

  public final Button closeButton;

  /**
   * Public; it stores whatever it is given, so the non-null guarantee holds only for bindings made
   * by bind.
   */
  public FragmentAppointmentCancelBinding(LinearLayout rootView, TextView errorText, ProgressBar progress, Button confirmButton, Button closeButton) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.progress = progress;
    this.confirmButton = confirmButton;
    this.closeButton = closeButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentAppointmentCancelBinding bind(View rootView) {
    int id = R.id.appointment_cancel_error;
    missingId: {
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }
      id = R.id.appointment_cancel_progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      id = R.id.appointment_cancel_confirm;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }
      id = R.id.appointment_cancel_close;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      // Reached only after all four checks pass. The cast needs the layout root to be a
      // LinearLayout and throws ClassCastException otherwise, before any instance exists.
      return new FragmentAppointmentCancelBinding((LinearLayout) rootView, errorText, progress, confirmButton, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
