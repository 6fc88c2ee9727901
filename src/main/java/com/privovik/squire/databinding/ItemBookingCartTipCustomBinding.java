/*
 * Binds the custom tip card's children after its merge layout is inflated straight into a parent,
 * so that parent becomes the binding's root. bind then requires the title, percentage, currency,
 * input and confirm views in that order and reports the first one missing.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovik.squire.R;

/**
 * Holds the views of the custom tip card (item_booking_cart_tip_custom, a merge layout inflated
 * into the card itself).
 */
public final class ItemBookingCartTipCustomBinding implements ViewBinding {
  private final ViewGroup rootView;

  public final TextView title;

  public final TextView percentage;

  public final TextView currency;

  public final EditText input;

  public final View confirm;

  private ItemBookingCartTipCustomBinding(ViewGroup rootView, TextView title, TextView percentage,
      TextView currency, EditText input, View confirm) {
    this.rootView = rootView;
    this.title = title;
    this.percentage = percentage;
    this.currency = currency;
    this.input = input;
    this.confirm = confirm;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * A merge layout has no root of its own, so it is inflated with attachToRoot defaulting to true,
   * and parent must be non-null. Calling this twice on the same parent adds a second set of
   * children. bind then returns the earlier-added matches, because findChildViewById walks
   * children in order.
   */
  public static ItemBookingCartTipCustomBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    inflater.inflate(R.layout.item_booking_cart_tip_custom, parent);
    return bind(parent);
  }

  public static ItemBookingCartTipCustomBinding bind(View rootView) {
    // id is set to R.id.title before the block, and the first lookup reads it from there. Each
    // later step overwrites id before its lookup, so a failure reports the view that was actually
    // missing.
    int id = R.id.title;
    missingId: {
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.percentage;
      TextView percentage = ViewBindings.findChildViewById(rootView, id);
      if (percentage == null) {
        break missingId;
      }
      id = R.id.currency;
      TextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }
      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }
      id = R.id.confirm;
      View confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }
      // The cast needs a ViewGroup, which holds when the root is the parent passed to inflate.
      return new ItemBookingCartTipCustomBinding((ViewGroup) rootView, title, percentage, currency, input, confirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
