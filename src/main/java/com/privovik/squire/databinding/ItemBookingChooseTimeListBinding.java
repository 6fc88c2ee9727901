/*
 * Wraps a list area that pairs a shimmer placeholder with a SquireRecyclerView inside one
 * FrameLayout. Both inflate overloads go through the three-argument form, which never attaches
 * during inflation and hands the root to bind. bind resolves loadingView before recyclerView and
 * stops at the first one it cannot find.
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
import com.privovik.squireui.list.SquireRecyclerView;

/** Holds the views of item_booking_choose_time_list. */
public final class ItemBookingChooseTimeListBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final SquireShimmerLayout loadingView;

  public final SquireRecyclerView recyclerView;

  public ItemBookingChooseTimeListBinding(FrameLayout rootView, SquireShimmerLayout loadingView, SquireRecyclerView recyclerView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemBookingChooseTimeListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the row root; the inflater still uses
    // parent, when given, for the root's layout params.
    View root = inflater.inflate(R.layout.item_booking_choose_time_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflated for a list row: not attached, the list adds it. */
  public static ItemBookingChooseTimeListBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Passing parent here lets the inflater size the root from the parent's layout params, even
    // though addView is left to the caller.
    return inflate(inflater, parent, false);
  }

  public static ItemBookingChooseTimeListBinding bind(View rootView) {
    int id = 0;
    // Lookups run as loadingView then recyclerView. For example, if both are absent the error
    // names loadingView, because the break happens before id moves on.
    missingId: {
      id = R.id.loadingView;
      SquireShimmerLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      SquireRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      return new ItemBookingChooseTimeListBinding((FrameLayout) rootView, loadingView, recyclerView);
    }
    // Converts the id of the first missing child to its resource name and throws; no binding is
    // returned on this path.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
