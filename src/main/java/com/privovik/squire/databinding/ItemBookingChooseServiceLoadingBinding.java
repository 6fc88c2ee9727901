/*
 * Wraps a loading layout: a FrameLayout root holding one SquireShimmerLayout. Inflating passes the
 * root to bind, which must find the shimmer child by id before the holder is built. If the child
 * is absent, bind throws instead of returning a binding with a null field.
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

/** Holds the views of item_booking_choose_service_loading. */
public final class ItemBookingChooseServiceLoadingBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final SquireShimmerLayout shimmerLayout;

  public ItemBookingChooseServiceLoadingBinding(FrameLayout rootView, SquireShimmerLayout shimmerLayout) {
    this.rootView = rootView;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemBookingChooseServiceLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_choose_service_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBookingChooseServiceLoadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemBookingChooseServiceLoadingBinding bind(View rootView) {
    // id starts at 0 but is set before the only lookup, so the error path always resolves a real
    // layout id, never 0.
    int id = 0;
    missingId: {
      id = R.id.shimmerLayout;
      SquireShimmerLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }
      // The root is cast to FrameLayout only after the child was found, so a missing shimmer is
      // reported before a wrong root type would be.
      return new ItemBookingChooseServiceLoadingBinding((FrameLayout) rootView, shimmerLayout);
    }
    // Reached only when shimmerLayout was not found; the message carries that id's resource name.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
