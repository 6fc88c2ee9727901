/*
 * Wraps the limit-reached note, whose whole layout is one TextView. There are no children to find,
 * so binding cannot fail on a missing id.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.privovik.squire.R;

/**
 * Holds the cart's note that no more guests fit the booking (item_booking_cart_v2_appts_limit_reached).
 */
public final class ItemBookingCartV2ApptsLimitReachedBinding implements ViewBinding {
  private final TextView rootView;

  private ItemBookingCartV2ApptsLimitReachedBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  /**
   * The parent supplies layout params; the root is attached only on request, which needs a
   * non-null parent.
   */
  public static ItemBookingCartV2ApptsLimitReachedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_cart_v2_appts_limit_reached, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBookingCartV2ApptsLimitReachedBinding bind(View rootView) {
    // The only check is the cast, which throws ClassCastException if the root is not a TextView.
    return new ItemBookingCartV2ApptsLimitReachedBinding((TextView) rootView);
  }
}
