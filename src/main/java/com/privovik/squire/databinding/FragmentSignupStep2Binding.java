/*
 * Binds the second sign-up step: a close button, three TextInputLayout fields named for phone,
 * email and password, a continue button and a progress bar, under a LinearLayout root. The
 * constructor is private. inflate builds the tree from fragment_signup_step_2, bind resolves all
 * six children and throws for the first one absent, and getRoot hands back the root bind was
 * given.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.privovik.squire.R;
import com.privovik.squireui.buttons.CloseButton;

/**
 * Holds the views of fragment_signup_step_2.
 */
public final class FragmentSignupStep2Binding implements ViewBinding {
  private final LinearLayout rootView;

  public final CloseButton closeButton;

  public final TextInputLayout phoneInputLayout;

  public final TextInputLayout emailInputLayout;

  public final TextInputLayout passwordInputLayout;

  public final MaterialButton continueButton;

  public final ProgressBar progress;

  private FragmentSignupStep2Binding(LinearLayout rootView, CloseButton closeButton, TextInputLayout phoneInputLayout, TextInputLayout emailInputLayout, TextInputLayout passwordInputLayout, MaterialButton continueButton, ProgressBar progress) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.phoneInputLayout = phoneInputLayout;
    this.emailInputLayout = emailInputLayout;
    this.passwordInputLayout = passwordInputLayout;
    this.continueButton = continueButton;
    this.progress = progress;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Asks the inflater not to attach, so the returned view is the layout root that bind expects,
   * and then adds it to parent itself when requested. With attachToParent true, parent must not be
   * null.
   */
  public static FragmentSignupStep2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_signup_step_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The six lookups run in field order. With progress absent, for example, the five earlier views
   * are found and discarded, id holds R.id.progress, and the message names it. The inputs are
   * bound as TextInputLayout wrappers, so callers reach the edit text through those layouts.
   */
  public static FragmentSignupStep2Binding bind(View rootView) {
    int id = 0;
    missingId: {
      id = R.id.closeButton;
      CloseButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.phoneInputLayout;
      TextInputLayout phoneInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneInputLayout == null) {
        break missingId;
      }
      id = R.id.emailInputLayout;
      TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }
      id = R.id.passwordInputLayout;
      TextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }
      id = R.id.continueButton;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      return new FragmentSignupStep2Binding((LinearLayout) rootView, closeButton, phoneInputLayout, emailInputLayout, passwordInputLayout, continueButton, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
