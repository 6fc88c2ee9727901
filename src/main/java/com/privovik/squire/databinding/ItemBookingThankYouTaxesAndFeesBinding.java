/*
 * Binds a MotionLayout row to its title and details text views, either by inflating
 * item_booking_thank_you_taxes_and_fees or by wrapping a view that is already inflated. inflate
 * always goes through bind, so both paths share the same lookups and the same failure when a
 * required child is absent.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovik.squire.R;

/**
 * Holds the views of the thank-you taxes-and-fees row (item_booking_thank_you_taxes_and_fees): a
 * motion layout that toggles the fee details between its collapsed and expanded states.
 */
public final class ItemBookingThankYouTaxesAndFeesBinding implements ViewBinding {
  public final MotionLayout rootView;

  public final TextView feesTitle;

  public final TextView feesDetails;

  private ItemBookingThankYouTaxesAndFeesBinding(MotionLayout rootView, TextView feesTitle, TextView feesDetails) {
    this.rootView = rootView;
    this.feesTitle = feesTitle;
    this.feesDetails = feesDetails;
  }

  @Override
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is passed to inflate so that the root gets the parent's layout params, but the root
   * is attached only when asked. parent must be non-null when attachToParent is true.
   */
  public static ItemBookingThankYouTaxesAndFeesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_thank_you_taxes_and_fees, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBookingThankYouTaxesAndFeesBinding bind(View rootView) {
    // id always holds the last id looked up, so after a break it names the first missing view: if
    // feesTitle is found and feesDetails is absent, the message names feesDetails.
    int id = R.id.feesTitle;
    missingId: {
      TextView feesTitle = ViewBindings.findChildViewById(rootView, id);
      if (feesTitle == null) {
        break missingId;
      }
      id = R.id.feesDetails;
      TextView feesDetails = ViewBindings.findChildViewById(rootView, id);
      if (feesDetails == null) {
        break missingId;
      }
      return new ItemBookingThankYouTaxesAndFeesBinding((MotionLayout) rootView, feesTitle, feesDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
