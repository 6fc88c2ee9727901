/*
 * Binds the first sign-up step: a close button, two SquireAcceptInput views held as
 * firstInputLayout and lastInputLayout, and a continue button, under a LinearLayout root. The
 * private constructor means instances come only from inflate, which builds the tree from
 * fragment_signup_step_1, or from bind on a tree built elsewhere. bind requires all four children.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.privovik.squireui.inputs.SquireAcceptInput;
import com.privovik.squire.R;
import com.privovik.squireui.buttons.CloseButton;

/**
 * Holds the views of fragment_signup_step_1.
 */
public final class FragmentSignupStep1Binding implements ViewBinding {
  private final LinearLayout rootView;

  public final CloseButton closeButton;

  public final SquireAcceptInput firstInputLayout;

  public final SquireAcceptInput lastInputLayout;

  public final MaterialButton continueButton;

  private FragmentSignupStep1Binding(LinearLayout rootView, CloseButton closeButton, SquireAcceptInput firstInputLayout, SquireAcceptInput lastInputLayout, MaterialButton continueButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.firstInputLayout = firstInputLayout;
    this.lastInputLayout = lastInputLayout;
    this.continueButton = continueButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachment off so the layout root, not parent, goes to bind, then adds it to
   * parent only when attachToParent is true. A null parent in that case throws.
   */
  public static FragmentSignupStep1Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_signup_step_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id begins at 0 and is overwritten before each of the four lookups, which run in the order
   * closeButton, firstInputLayout, lastInputLayout, continueButton. The thrown message therefore
   * names the first view not found, and the binding is built only when all four are non-null.
   */
  public static FragmentSignupStep1Binding bind(View rootView) {
    int id = 0;
    missingId: {
      id = R.id.closeButton;
      CloseButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.firstInputLayout;
      SquireAcceptInput firstInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstInputLayout == null) {
        break missingId;
      }
      id = R.id.lastInputLayout;
      SquireAcceptInput lastInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastInputLayout == null) {
        break missingId;
      }
      id = R.id.continueButton;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }
      return new FragmentSignupStep1Binding((LinearLayout) rootView, closeButton, firstInputLayout, lastInputLayout, continueButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
