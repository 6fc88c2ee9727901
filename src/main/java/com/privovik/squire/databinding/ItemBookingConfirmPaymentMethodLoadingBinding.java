/*
 * Holds a loading placeholder whose root is a SquireShimmerLayout, exposed both through getRoot
 * and as shimmerLayout. inflate creates it detached and optionally attaches it. bind wraps it with
 * a cast and makes no id lookups.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.privovik.squire.R;
import com.privovik.squireui.indicators.SquireShimmerLayout;

/** View binding of layout/item_booking_confirm_payment_method_loading, written in the generated form. */
public final class ItemBookingConfirmPaymentMethodLoadingBinding implements ViewBinding {
  private final SquireShimmerLayout rootView;
  public final SquireShimmerLayout shimmerLayout;

  public ItemBookingConfirmPaymentMethodLoadingBinding(SquireShimmerLayout rootView, SquireShimmerLayout shimmerLayout) {
    this.rootView = rootView;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  public SquireShimmerLayout getRoot() {
    return rootView;
  }

  public static ItemBookingConfirmPaymentMethodLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.item_booking_confirm_payment_method_loading, parent, false);
    if (attachToParent) parent.addView(view);
    return bind(view);
  }

  public static ItemBookingConfirmPaymentMethodLoadingBinding bind(View view) {
    // The same view fills both parameters, so shimmerLayout and getRoot() return one object; a
    // root of another type throws ClassCastException.
    return new ItemBookingConfirmPaymentMethodLoadingBinding((SquireShimmerLayout) view, (SquireShimmerLayout) view);
  }
}
