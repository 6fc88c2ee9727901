/*
 * Wraps a payment-method row: a ConstraintLayout root with two images and two text views available
 * as fields. inflate builds the row detached, attaches it when asked and calls bind. bind fetches
 * each child in turn and throws as soon as one is absent, using missing to build the exception.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;

/** View binding of layout/item_booking_confirm_payment_method, written in the generated form. */
public final class ItemBookingConfirmPaymentMethodBinding implements ViewBinding {
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;
  public final android.widget.ImageView checkmark;
  public final android.widget.TextView edit;
  public final android.widget.ImageView icon;
  public final android.widget.TextView title;

  public ItemBookingConfirmPaymentMethodBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView checkmark, android.widget.TextView edit, android.widget.ImageView icon, android.widget.TextView title) {
    this.rootView = rootView;
    this.checkmark = checkmark;
    this.edit = edit;
    this.icon = icon;
    this.title = title;
  }

  @Override
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemBookingConfirmPaymentMethodBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.item_booking_confirm_payment_method, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) parent.addView(view);
    return bind(view);
  }

  public static ItemBookingConfirmPaymentMethodBinding bind(View view) {
    // Each check throws immediately with the id it just looked up. For example, a missing edit
    // view reports edit, and icon and title are never searched.
    android.widget.ImageView checkmark = ViewBindings.findChildViewById(view, R.id.checkmark);
    if (checkmark == null) throw missing(view, R.id.checkmark);
    android.widget.TextView edit = ViewBindings.findChildViewById(view, R.id.edit);
    if (edit == null) throw missing(view, R.id.edit);
    android.widget.ImageView icon = ViewBindings.findChildViewById(view, R.id.icon);
    if (icon == null) throw missing(view, R.id.icon);
    android.widget.TextView title = ViewBindings.findChildViewById(view, R.id.title);
    if (title == null) throw missing(view, R.id.title);
    // Reached only when all four children exist; the root cast runs last and throws
    // ClassCastException if the root is not a ConstraintLayout.
    return new ItemBookingConfirmPaymentMethodBinding((androidx.constraintlayout.widget.ConstraintLayout) view, checkmark, edit, icon, title);
  }

  /**
   * Builds but does not throw the exception, so call sites write throw missing(...) and bind needs
   * no return after them.
   */
  private static NullPointerException missing(View view, int id) {
    return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
  }
}
