/*
 * Gives typed access to the close button, message text and confirm button of the account-deletion
 * action layout. inflate builds the view tree and passes its root to bind. bind finds each child
 * by id in a fixed order and returns a binding only when all three exist; otherwise it throws. The
 * fields are final references, set once in the private constructor.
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
import com.privovik.squireui.buttons.CloseButton;

/**
 * Holds the views of fragment_account_deletion_action.
 */
public final class FragmentAccountDeletionActionBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CloseButton closeButton;

  public final TextView message;

  public final MaterialButton confirmButton;

  private FragmentAccountDeletionActionBinding(LinearLayout rootView, CloseButton closeButton, TextView message, MaterialButton confirmButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.message = message;
    this.confirmButton = confirmButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentAccountDeletionActionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the root gets its layout params from the
    // parent without being added to it. addView runs only on request, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_account_deletion_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAccountDeletionActionBinding bind(View rootView) {
    int id = 0;
    // Every step sets id before its lookup, so a break leaves id holding the view that was not
    // found. Only that one view is reported: a missing message text names the message id even when
    // confirmButton is also absent.
    missingId: {
      id = R.id.closeButton;
      CloseButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }
      id = R.id.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }
      return new FragmentAccountDeletionActionBinding((LinearLayout) rootView, closeButton, message, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
