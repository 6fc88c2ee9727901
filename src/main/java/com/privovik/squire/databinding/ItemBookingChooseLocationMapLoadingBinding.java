/*
 * Binds the map's loading placeholder, whose root is itself the shimmer layout, so no child lookup
 * is needed and no id can be missing.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;
import com.privovik.squireui.indicators.SquireShimmerLayout;

/** Holds the views of item_booking_choose_location_map_loading. */
public final class ItemBookingChooseLocationMapLoadingBinding implements ViewBinding {
  private final SquireShimmerLayout rootView;

  public final SquireShimmerLayout shimmer;

  /**
   * Public constructor; bind passes the same object for both arguments.
   */
  public ItemBookingChooseLocationMapLoadingBinding(SquireShimmerLayout rootView, SquireShimmerLayout shimmer) {
    this.rootView = rootView;
    this.shimmer = shimmer;
  }

  @Override
  public SquireShimmerLayout getRoot() {
    return rootView;
  }

  public static ItemBookingChooseLocationMapLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_choose_location_map_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no parent, the root's XML layout params are not resolved and the view is left unattached.
   */
  public static ItemBookingChooseLocationMapLoadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemBookingChooseLocationMapLoadingBinding bind(View rootView) {
    // Both fields reference the same SquireShimmerLayout, so shimmer and getRoot() are
    // interchangeable. Each cast throws ClassCastException if the root is another type.
    return new ItemBookingChooseLocationMapLoadingBinding((SquireShimmerLayout) rootView, (SquireShimmerLayout) rootView);
  }
}
