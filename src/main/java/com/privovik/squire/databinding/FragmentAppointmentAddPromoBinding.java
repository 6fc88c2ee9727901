/*
 * Gives typed access to the add-promo layout's code input, error text, progress bar, and apply and
 * close buttons. The class has no inflate method, so the layout must already be inflated before
 * bind is called. bind resolves the five children and wraps them. The public constructor also lets
 * a caller pass views in directly without those checks.
 */
package com.privovik.squire.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;

/** Holds the views of fragment_appointment_add_promo (written by hand, in the form of the generated bindings). */
public final class FragmentAppointmentAddPromoBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EditText codeInput;

  public final TextView errorText;

  public final ProgressBar progress;

  public final Button applyButton;

  public final Button closeButton;

  /**
   * Public and unchecked: nothing here rejects null arguments, so a binding built this way can
   * hold nulls that bind would have refused.
   */
  public FragmentAppointmentAddPromoBinding(LinearLayout rootView, EditText codeInput, TextView errorText, ProgressBar progress, Button applyButton, Button closeButton) {
    this.rootView = rootView;
    this.codeInput = codeInput;
    this.errorText = errorText;
    this.progress = progress;
    this.applyButton = applyButton;
    this.closeButton = closeButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentAppointmentAddPromoBinding bind(View rootView) {
    // id starts as the first lookup's id instead of being set inside the block. The effect is the
    // same, since a break at the first check still leaves the code input's id in id.
    int id = R.id.appointment_add_promo_code;
    missingId: {
      EditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }
      id = R.id.appointment_add_promo_error;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }
      id = R.id.appointment_add_promo_progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      id = R.id.appointment_add_promo_apply;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }
      id = R.id.appointment_add_promo_close;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      // Reached only after all five checks pass; the LinearLayout cast throws ClassCastException
      // for any other root type.
      return new FragmentAppointmentAddPromoBinding((LinearLayout) rootView, codeInput, errorText, progress, applyButton, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
