/*
 * Gives typed access to the message text and close button of the account-disabled layout; here the
 * close control is a MaterialButton. inflate feeds bind, which checks the message first, then the
 * button, and throws for the first one missing.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.privovik.squire.R;

/**
 * Holds the views of fragment_account_disabled.
 */
public final class FragmentAccountDisabledBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView message;

  public final MaterialButton closeButton;

  private FragmentAccountDisabledBinding(LinearLayout rootView, TextView message, MaterialButton closeButton) {
    this.rootView = rootView;
    this.message = message;
    this.closeButton = closeButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentAccountDisabledBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attaches only when asked; with attachToParent true a null parent makes addView fail.
    View root = inflater.inflate(R.layout.fragment_account_disabled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAccountDisabledBinding bind(View rootView) {
    int id = 0;
    // The initial zero is never reported, because id is reassigned before each lookup and
    // therefore before any break.
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }
      id = R.id.closeButton;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      return new FragmentAccountDisabledBinding((LinearLayout) rootView, message, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
