/*
 * Binds one predefined tip choice: a MaterialCardView root with a single percentage label. inflate
 * creates the card and bind finds the label inside it, throwing a NullPointerException that names
 * the id if it is absent.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.privovik.squire.R;

/**
 * Holds the views of one of the cart's tip choices (item_booking_cart_tip_predefined): the checkable card and its label.
 */
public final class ItemBookingCartTipPredefinedBinding implements ViewBinding {
  private final MaterialCardView rootView;

  public final TextView percentage;

  private ItemBookingCartTipPredefinedBinding(MaterialCardView rootView, TextView percentage) {
    this.rootView = rootView;
    this.percentage = percentage;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * The parent is used for layout params only; the root is attached by addView on request, which
   * then needs a non-null parent.
   */
  public static ItemBookingCartTipPredefinedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_cart_tip_predefined, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBookingCartTipPredefinedBinding bind(View rootView) {
    int id;
    missingId: {
      // Only one child is required, so the labelled block holds a single check. id is set before
      // the lookup so the error path can name it.
      id = R.id.percentage;
      TextView percentage = ViewBindings.findChildViewById(rootView, id);
      if (percentage == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the inflated root is not a MaterialCardView.
      return new ItemBookingCartTipPredefinedBinding((MaterialCardView) rootView, percentage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
