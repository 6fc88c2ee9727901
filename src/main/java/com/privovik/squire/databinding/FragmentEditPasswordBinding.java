/*
 * Binds the edit-password layout, a LinearLayout root holding a close button, a password input, a
 * LinearLayout of password requirements and a save button. inflate builds the tree and bind finds
 * the four children by ID in that order. It builds the binding only when all exist and otherwise
 * throws with the first missing ID.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.privovik.squire.R;
import com.privovik.squireui.buttons.CloseButton;

/**
 * Holds the views of fragment_edit_password.
 */
public final class FragmentEditPasswordBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CloseButton closeButton;

  public final EditText passwordInput;

  /**
   * A container, not a text view; its children are not bound here, so callers reach them through
   * it.
   */
  public final LinearLayout passwordRequirements;

  public final MaterialButton saveButton;

  private FragmentEditPasswordBinding(LinearLayout rootView, CloseButton closeButton, EditText passwordInput, LinearLayout passwordRequirements, MaterialButton saveButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.passwordInput = passwordInput;
    this.passwordRequirements = passwordRequirements;
    this.saveButton = saveButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentEditPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Only layout params come from parent here; addView does the attaching and fails if
    // attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.fragment_edit_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentEditPasswordBinding bind(View rootView) {
    // The starting 0 is replaced before the first lookup, and each step sets id first, so a
    // missing passwordRequirements leaves id on R.id.passwordRequirements for the message.
    int id = 0;
    missingId: {
      id = R.id.closeButton;
      CloseButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.passwordInput;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }
      id = R.id.passwordRequirements;
      LinearLayout passwordRequirements = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirements == null) {
        break missingId;
      }
      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }
      // The root must be a LinearLayout for this cast, else it throws ClassCastException.
      return new FragmentEditPasswordBinding((LinearLayout) rootView, closeButton, passwordInput, passwordRequirements, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
