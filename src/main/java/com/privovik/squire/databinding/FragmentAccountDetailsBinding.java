/*
 * Gives typed access to the ten views of the account details layout, from the avatar and name
 * inputs to the rows for account settings. inflate creates the layout and hands its root to bind.
 * bind resolves every child by id and throws for the first one it cannot find, so a binding never
 * holds a null view. The binding only stores references; it reads no input and sets no text or
 * listeners.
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
import com.privovik.squireui.images.SquireAvatarView;

/**
 * Holds the views of fragment_account_details.
 */
public final class FragmentAccountDetailsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CloseButton closeButton;

  public final SquireAvatarView avatar;

  /**
   * Editable field; the binding neither reads nor writes its text, so the value is only what the
   * view itself holds at any moment.
   */
  public final EditText firstNameInput;

  public final EditText lastNameInput;

  public final MaterialButton saveButton;

  public final TextView emailText;

  public final TextView phoneText;

  /**
   * Declared as a TextView rather than a button type, so any TextView subclass under this id
   * satisfies bind.
   */
  public final TextView passwordButton;

  public final TextView notificationsButton;

  public final TextView deleteAccountButton;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   */
  private FragmentAccountDetailsBinding(LinearLayout rootView, CloseButton closeButton, SquireAvatarView avatar, EditText firstNameInput, EditText lastNameInput, MaterialButton saveButton, TextView emailText, TextView phoneText, TextView passwordButton, TextView notificationsButton, TextView deleteAccountButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.avatar = avatar;
    this.firstNameInput = firstNameInput;
    this.lastNameInput = lastNameInput;
    this.saveButton = saveButton;
    this.emailText = emailText;
    this.phoneText = phoneText;
    this.passwordButton = passwordButton;
    this.notificationsButton = notificationsButton;
    this.deleteAccountButton = deleteAccountButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentAccountDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params. The
    // root is added afterwards only when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_account_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAccountDetailsBinding bind(View rootView) {
    int id = 0;
    // Ten lookups run in field order, and the first null stops the chain. Fixing one missing id
    // can therefore expose the next missing one on the following run.
    missingId: {
      id = R.id.closeButton;
      CloseButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.avatar;
      SquireAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      id = R.id.firstNameInput;
      EditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }
      id = R.id.lastNameInput;
      EditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }
      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }
      id = R.id.emailText;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }
      id = R.id.phoneText;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }
      id = R.id.passwordButton;
      // If the view under this id exists but is not a TextView, the assignment throws
      // ClassCastException instead of reaching the missing-view error below.
      TextView passwordButton = ViewBindings.findChildViewById(rootView, id);
      if (passwordButton == null) {
        break missingId;
      }
      id = R.id.notificationsButton;
      TextView notificationsButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationsButton == null) {
        break missingId;
      }
      id = R.id.deleteAccountButton;
      TextView deleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountButton == null) {
        break missingId;
      }
      // Reached only when all ten views were found; the LinearLayout cast here fails if the
      // layout's root is of another type.
      return new FragmentAccountDetailsBinding((LinearLayout) rootView, closeButton, avatar, firstNameInput, lastNameInput, saveButton, emailText, phoneText, passwordButton, notificationsButton, deleteAccountButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
