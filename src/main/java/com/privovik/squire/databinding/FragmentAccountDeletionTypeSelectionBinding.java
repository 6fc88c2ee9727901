/*
 * Gives typed access to the close button and the two choice rows, disable and delete, of the
 * account-deletion type selection layout. Both entry points end in bind, which requires all three
 * children. bind also casts the root to LinearLayout, so the layout's root must be that type or
 * bind throws ClassCastException.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;
import com.privovik.squireui.buttons.CloseButton;

/**
 * Holds the views of fragment_account_deletion_type_selection.
 */
public final class FragmentAccountDeletionTypeSelectionBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CloseButton closeButton;

  public final TextView disableOption;

  public final TextView deleteOption;

  private FragmentAccountDeletionTypeSelectionBinding(LinearLayout rootView, CloseButton closeButton, TextView disableOption, TextView deleteOption) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.disableOption = disableOption;
    this.deleteOption = deleteOption;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentAccountDeletionTypeSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then added by hand, so with attachToParent true the root
    // becomes the parent's last child, and parent cannot be null.
    View root = inflater.inflate(R.layout.fragment_account_deletion_type_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAccountDeletionTypeSelectionBinding bind(View rootView) {
    int id = 0;
    // Lookups run close button, then disable option, then delete option. Breaking out of the block
    // skips the return and reaches the throw, where getResourceName turns the recorded id into a
    // package:id/entry string for the NullPointerException message.
    missingId: {
      id = R.id.closeButton;
      CloseButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.disableOption;
      TextView disableOption = ViewBindings.findChildViewById(rootView, id);
      if (disableOption == null) {
        break missingId;
      }
      id = R.id.deleteOption;
      TextView deleteOption = ViewBindings.findChildViewById(rootView, id);
      if (deleteOption == null) {
        break missingId;
      }
      return new FragmentAccountDeletionTypeSelectionBinding((LinearLayout) rootView, closeButton, disableOption, deleteOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
