/*
 * Binds the auth home layout to a close button, three MaterialButtons and a progress bar. inflate
 * builds the view tree from R.layout.fragment_auth_home and hands it to bind. bind resolves each
 * child by id and either returns a complete binding or throws an exception that names the first
 * missing id. The constructor is private, so these two factories are the only ways to get an
 * instance.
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
import com.privovik.squire.R;
import com.privovik.squireui.buttons.CloseButton;

/**
 * Holds the views of fragment_auth_home.
 */
public final class FragmentAuthHomeBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CloseButton closeButton;

  public final MaterialButton signInButton;

  public final MaterialButton signUpButton;

  public final MaterialButton googleButton;

  public final ProgressBar progress;

  private FragmentAuthHomeBinding(LinearLayout rootView, CloseButton closeButton, MaterialButton signInButton, MaterialButton signUpButton, MaterialButton googleButton, ProgressBar progress) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.signInButton = signInButton;
    this.signUpButton = signUpButton;
    this.googleButton = googleButton;
    this.progress = progress;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentAuthHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply only layout params. Attaching, when
    // asked, is done by the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_auth_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAuthHomeBinding bind(View rootView) {
    // The initial 0 is overwritten before the first lookup, so it never reaches getResourceName.
    int id = 0;
    missingId: {
      id = R.id.closeButton;
      CloseButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.signInButton;
      MaterialButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }
      id = R.id.signUpButton;
      MaterialButton signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }
      id = R.id.googleButton;
      MaterialButton googleButton = ViewBindings.findChildViewById(rootView, id);
      if (googleButton == null) {
        break missingId;
      }
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      return new FragmentAuthHomeBinding((LinearLayout) rootView, closeButton, signInButton, signUpButton, googleButton, progress);
    }
    // Reached only through a break, when id holds the view that findChildViewById did not find
    // among the root's descendants.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
