/*
 * Holds a shimmer placeholder whose root and loadingView are the same SquireShimmerLayout, built
 * straight from a view passed to the constructor.
 */
package com.privovik.squire.databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import com.privovik.squireui.indicators.SquireShimmerLayout;

/** Holds the views of item_booking_choose_time_times_item_loading: the placeholder is its root. */
public final class ItemBookingChooseTimeTimesItemLoadingBinding implements ViewBinding {
  private final SquireShimmerLayout rootView;

  public final SquireShimmerLayout loadingView;

  public ItemBookingChooseTimeTimesItemLoadingBinding(View rootView) {
    // Both casts throw ClassCastException unless the view passed in is a SquireShimmerLayout.
    this.rootView = (SquireShimmerLayout) rootView;
    this.loadingView = (SquireShimmerLayout) rootView;
  }

  @Override
  public SquireShimmerLayout getRoot() {
    return rootView;
  }
}
