/*
 * Wraps a root LinearLayout that holds a close button and a verification code field, so callers
 * reach both without repeated lookups. Only bind builds it from an existing view: it checks each
 * required child in turn and throws if any child is absent.
 */
package com.privovik.squire.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;
import com.privovik.squireui.buttons.CloseButton;
import com.privovik.squireui.inputs.VerificationCodeTextfield;

/** Holds the views of fragment_appointment_lookup (written by hand, in the form of the generated bindings). */
public final class FragmentAppointmentLookupBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CloseButton closeButton;

  public final VerificationCodeTextfield code;

  public FragmentAppointmentLookupBinding(LinearLayout rootView, CloseButton closeButton, VerificationCodeTextfield code) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.code = code;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Tries the close button first and the code field second, so when both are absent only the close
   * button is reported. A view with the right id but another class fails with ClassCastException
   * at the typed assignment, and a root that is not a LinearLayout fails at the cast.
   */
  public static FragmentAppointmentLookupBinding bind(View rootView) {
    int id = R.id.appointment_lookup_close;
    missingId: {
      CloseButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.appointment_lookup_code;
      VerificationCodeTextfield code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }
      return new FragmentAppointmentLookupBinding((LinearLayout) rootView, closeButton, code);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
