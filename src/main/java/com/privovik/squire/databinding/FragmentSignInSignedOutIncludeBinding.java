/*
 * Binds the signed-out part of sign-in, an email input and a processing indicator under a
 * LinearLayout root; because the constructor is private, callers reach it only through inflate or
 * bind.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;
import com.privovik.squireui.indicators.ProcessingIndicator;
import com.privovik.squireui.inputs.SquireAcceptInput;

/**
 * Holds the views of fragment_sign_in_signed_out_include.
 */
public final class FragmentSignInSignedOutIncludeBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final SquireAcceptInput emailInput;

  public final ProcessingIndicator processingIndicator;

  private FragmentSignInSignedOutIncludeBinding(LinearLayout rootView, SquireAcceptInput emailInput, ProcessingIndicator processingIndicator) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.processingIndicator = processingIndicator;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached and adds the view to parent only on request, so bind always receives the
   * layout root. attachToParent true with a null parent throws from addView.
   */
  public static FragmentSignInSignedOutIncludeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sign_in_signed_out_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs only two lookups, emailInput first and then processingIndicator. Whichever is found null
   * first ends the labeled block, and id names it in the NullPointerException message. A root that
   * is not a LinearLayout fails at the cast instead.
   */
  public static FragmentSignInSignedOutIncludeBinding bind(View rootView) {
    int id = 0;
    missingId: {
      id = R.id.emailInput;
      SquireAcceptInput emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }
      id = R.id.processingIndicator;
      ProcessingIndicator processingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (processingIndicator == null) {
        break missingId;
      }
      return new FragmentSignInSignedOutIncludeBinding((LinearLayout) rootView, emailInput, processingIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
