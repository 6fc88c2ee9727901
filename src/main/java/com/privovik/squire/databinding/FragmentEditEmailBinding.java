/*
 * Binds the edit-email layout: a LinearLayout root with a close button, the current email text, an
 * email input, a save button, a VerificationCodeTextfield and a resend text view. inflate builds
 * the tree and passes it to bind, which checks the six children in that order. It returns a
 * binding only when all exist, so callers can use every field without null checks.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.privovik.squire.R;
import com.privovik.squireui.buttons.CloseButton;
import com.privovik.squireui.inputs.VerificationCodeTextfield;

/**
 * Holds the views of fragment_edit_email.
 */
public final class FragmentEditEmailBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CloseButton closeButton;

  public final TextView currentEmailText;

  public final EditText emailInput;

  public final MaterialButton saveButton;

  public final VerificationCodeTextfield verificationCode;

  /**
   * Typed as TextView though named as a button; only TextView methods are available on it.
   */
  public final TextView resendButton;

  private FragmentEditEmailBinding(LinearLayout rootView, CloseButton closeButton, TextView currentEmailText, EditText emailInput, MaterialButton saveButton, VerificationCodeTextfield verificationCode, TextView resendButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.currentEmailText = currentEmailText;
    this.emailInput = emailInput;
    this.saveButton = saveButton;
    this.verificationCode = verificationCode;
    this.resendButton = resendButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentEditEmailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; parent only provides layout params, and addView below attaches
    // the view when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_edit_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentEditEmailBinding bind(View rootView) {
    // id's initial 0 is overwritten before the first lookup, and each step resets id before
    // searching. A break after, say, verificationCode comes back null reports
    // R.id.verificationCode.
    int id = 0;
    missingId: {
      id = R.id.closeButton;
      CloseButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.currentEmailText;
      TextView currentEmailText = ViewBindings.findChildViewById(rootView, id);
      if (currentEmailText == null) {
        break missingId;
      }
      id = R.id.emailInput;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }
      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }
      id = R.id.verificationCode;
      VerificationCodeTextfield verificationCode = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode == null) {
        break missingId;
      }
      id = R.id.resendButton;
      TextView resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }
      // The cast needs the layout root to be a LinearLayout; otherwise it throws
      // ClassCastException.
      return new FragmentEditEmailBinding((LinearLayout) rootView, closeButton, currentEmailText, emailInput, saveButton, verificationCode, resendButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
