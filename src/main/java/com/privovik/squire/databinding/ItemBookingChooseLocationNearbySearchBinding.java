/*
 * Gives callers a nearby/search row's two outline buttons and two shimmer layouts as typed fields
 * instead of repeated lookups. Either inflate overload builds the row from its layout and passes
 * the root to bind. bind finds each child by id in a fixed order and builds the holder, or throws
 * if one is absent. bind can also wrap a view inflated elsewhere, and every field is set once in
 * the constructor.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;
import com.privovik.squireui.buttons.OutlineButton;
import com.privovik.squireui.indicators.SquireShimmerLayout;

/** Holds the views of item_booking_choose_location_nearby_search. */
public final class ItemBookingChooseLocationNearbySearchBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final OutlineButton nearbyButton;

  /**
   * Holds the view found under R.id.nearby_shimmer, a SquireShimmerLayout rather than a button.
   */
  public final SquireShimmerLayout nearbyBtn;

  public final OutlineButton search;

  public final SquireShimmerLayout shimmer;

  public ItemBookingChooseLocationNearbySearchBinding(LinearLayout rootView, OutlineButton nearbyButton, SquireShimmerLayout nearbyBtn, OutlineButton search, SquireShimmerLayout shimmer) {
    this.rootView = rootView;
    this.nearbyButton = nearbyButton;
    this.nearbyBtn = nearbyBtn;
    this.search = search;
    this.shimmer = shimmer;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemBookingChooseLocationNearbySearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the row itself rather than the
    // parent, which bind needs. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_booking_choose_location_nearby_search, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBookingChooseLocationNearbySearchBinding inflate(LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  public static ItemBookingChooseLocationNearbySearchBinding bind(View rootView) {
    int id = 0;
    // id is reassigned before each lookup, so on a break it names the first missing child. For
    // example, if nearby_button is found but nearby_shimmer is not, the message names
    // nearby_shimmer and the two search ids are never checked.
    missingId: {
      id = R.id.nearby_button;
      OutlineButton nearbyButton = ViewBindings.findChildViewById(rootView, id);
      if (nearbyButton == null) {
        break missingId;
      }
      id = R.id.nearby_shimmer;
      SquireShimmerLayout nearbyBtn = ViewBindings.findChildViewById(rootView, id);
      if (nearbyBtn == null) {
        break missingId;
      }
      id = R.id.search_button;
      OutlineButton search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }
      id = R.id.search_shimmer;
      SquireShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }
      return new ItemBookingChooseLocationNearbySearchBinding((LinearLayout) rootView, nearbyButton, nearbyBtn, search, shimmer);
    }
    // Turns the numeric id into its resource name for the message, then reports the missing view
    // as a NullPointerException rather than returning a partial binding.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
