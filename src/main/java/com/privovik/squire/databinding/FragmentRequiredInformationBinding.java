/*
 * Binds the required-information form. inflate builds R.layout.fragment_required_information and
 * calls bind, which finds seven views under a LinearLayout root: the close button, the first name,
 * last name, phone and email inputs, the error text and the continue button. bind checks them in
 * that order and throws a NullPointerException naming the first one missing, so a returned binding
 * has all seven views set. The constructor is private, so bindings come only from bind, either
 * directly or through inflate.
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

/**
 * Holds the views of fragment_required_information.
 */
public final class FragmentRequiredInformationBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CloseButton closeButton;

  public final EditText firstNameInput;

  public final EditText lastNameInput;

  public final EditText phoneInput;

  public final EditText emailInput;

  public final TextView errorText;

  public final MaterialButton continueButton;

  private FragmentRequiredInformationBinding(LinearLayout rootView, CloseButton closeButton, EditText firstNameInput, EditText lastNameInput, EditText phoneInput, EditText emailInput, TextView errorText, MaterialButton continueButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.firstNameInput = firstNameInput;
    this.lastNameInput = lastNameInput;
    this.phoneInput = phoneInput;
    this.emailInput = emailInput;
    this.errorText = errorText;
    this.continueButton = continueButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentRequiredInformationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so parent still supplies layout params. addView runs only
    // when attachToParent is true, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_required_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentRequiredInformationBinding bind(View rootView) {
    // The 0 is replaced before the first lookup and never reaches the error path.
    int id = 0;
    // With seven lookups in sequence, a break leaves id at the failing one. For example, if
    // emailInput is missing, the first four lookups succeed and id is R.id.emailInput when the
    // block exits.
    missingId: {
      id = R.id.closeButton;
      CloseButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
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
      id = R.id.phoneInput;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }
      id = R.id.emailInput;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }
      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }
      id = R.id.continueButton;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }
      // This runs only after all seven views were found. The root must be a LinearLayout or the
      // cast throws.
      return new FragmentRequiredInformationBinding((LinearLayout) rootView, closeButton, firstNameInput, lastNameInput, phoneInput, emailInput, errorText, continueButton);
    }
    // This turns the numeric id into its resource name, so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
