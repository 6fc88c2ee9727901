/*
 * Binds the add-guest banner: inflate creates the LinearLayout banner and bind finds its one
 * Button, failing with the button's resource name if it is missing.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;

/**
 * Holds the views of the cart's add-guest banner (item_booking_cart_v2_add_guest_banner).
 */
public final class ItemBookingCartV2AddGuestBannerBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button addGuestButton;

  private ItemBookingCartV2AddGuestBannerBinding(LinearLayout rootView, Button addGuestButton) {
    this.rootView = rootView;
    this.addGuestButton = addGuestButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root takes layout params from parent without being attached; addView attaches it only when
   * asked, and needs a non-null parent.
   */
  public static ItemBookingCartV2AddGuestBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_cart_v2_add_guest_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBookingCartV2AddGuestBannerBinding bind(View rootView) {
    int id;
    missingId: {
      // findChildViewById searches below the root, so the button must be a descendant of the
      // LinearLayout, not the root itself.
      id = R.id.addGuestButton;
      Button addGuestButton = ViewBindings.findChildViewById(rootView, id);
      if (addGuestButton == null) {
        break missingId;
      }
      return new ItemBookingCartV2AddGuestBannerBinding((LinearLayout) rootView, addGuestButton);
    }
    // If the button is missing, the resulting message reads like "Missing required view with ID:
    // <package>:id/addGuestButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
