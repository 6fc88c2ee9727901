/*
 * Binds the location list's loading placeholder: a FrameLayout root holding a shimmer layout. bind
 * finds the shimmer after inflation and throws a NullPointerException naming the id if it is
 * absent.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;
import com.privovik.squireui.indicators.SquireShimmerLayout;

/** Holds the views of item_booking_choose_location_loading. */
public final class ItemBookingChooseLocationLoadingBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final SquireShimmerLayout shimmer;

  public ItemBookingChooseLocationLoadingBinding(FrameLayout rootView, SquireShimmerLayout shimmer) {
    this.rootView = rootView;
    this.shimmer = shimmer;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The parent provides layout params only. The root is attached by addView when requested, which
   * requires a non-null parent.
   */
  public static ItemBookingChooseLocationLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_choose_location_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no parent, the root's XML layout params are not resolved and the view is returned
   * unattached.
   */
  public static ItemBookingChooseLocationLoadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemBookingChooseLocationLoadingBinding bind(View rootView) {
    int id = 0;
    missingId: {
      // findChildViewById searches the root's descendants, so the shimmer must sit inside the
      // FrameLayout rather than be the root.
      id = R.id.shimmer;
      SquireShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ItemBookingChooseLocationLoadingBinding((FrameLayout) rootView, shimmer);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
