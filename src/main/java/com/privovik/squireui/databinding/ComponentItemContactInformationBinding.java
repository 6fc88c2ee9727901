/*
 * Binds the contact form row: a LinearLayout root holding first and last name text inputs, a phone
 * input and an email input. inflate builds the layout and passes it to bind, which looks each
 * child up by ID and throws a NullPointerException naming the first absent one, so any binding it
 * returns has all four fields set.
 */
package com.privovik.squireui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squireui.R;

/** View binding of layout/component_item_contact_information, written in the generated form. */
public final class ComponentItemContactInformationBinding implements ViewBinding {
  private final android.widget.LinearLayout rootView;
  public final com.privovik.squireui.inputs.SquireTextInput firstName;
  public final com.privovik.squireui.inputs.SquireTextInput lastName;
  public final com.privovik.squireui.inputs.SquirePhoneInput phone;
  public final com.privovik.squireui.inputs.SquireEmailInput emailInput;

  public ComponentItemContactInformationBinding(android.widget.LinearLayout rootView, com.privovik.squireui.inputs.SquireTextInput firstName, com.privovik.squireui.inputs.SquireTextInput lastName, com.privovik.squireui.inputs.SquirePhoneInput phone, com.privovik.squireui.inputs.SquireEmailInput emailInput) {
    this.rootView = rootView;
    this.firstName = firstName;
    this.lastName = lastName;
    this.phone = phone;
    this.emailInput = emailInput;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static ComponentItemContactInformationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root is inflated with that parent's layout params; attaching
    // is done by hand on the next line, and needs a non-null parent when requested.
    View view = inflater.inflate(R.layout.component_item_contact_information, parent, false);
    if (attachToParent) parent.addView(view);
    return bind(view);
  }

  public static ComponentItemContactInformationBinding bind(View view) {
    // Children are checked in field order (firstName, lastName, phone, emailInput), so when
    // several are missing the first of these is the one reported.
    com.privovik.squireui.inputs.SquireTextInput firstName = ViewBindings.findChildViewById(view, R.id.firstName);
    if (firstName == null) throw missing(view, R.id.firstName);
    com.privovik.squireui.inputs.SquireTextInput lastName = ViewBindings.findChildViewById(view, R.id.lastName);
    if (lastName == null) throw missing(view, R.id.lastName);
    com.privovik.squireui.inputs.SquirePhoneInput phone = ViewBindings.findChildViewById(view, R.id.phone);
    if (phone == null) throw missing(view, R.id.phone);
    com.privovik.squireui.inputs.SquireEmailInput emailInput = ViewBindings.findChildViewById(view, R.id.emailInput);
    if (emailInput == null) throw missing(view, R.id.emailInput);
    // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
    return new ComponentItemContactInformationBinding((android.widget.LinearLayout) view, firstName, lastName, phone, emailInput);
  }

  private static NullPointerException missing(View view, int id) {
    // getResourceName turns the int ID into a readable name of the form package:id/phone, so the
    // message says which view the layout lacks.
    return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
  }
}
