/*
 * Binds the location map item: a FrameLayout root with a FragmentContainerView for the map,
 * resolved by bind after inflation. A missing container throws a NullPointerException naming
 * map_view.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;

/** Holds the views of item_booking_choose_location_map. */
public final class ItemBookingChooseLocationMapBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FragmentContainerView mapView;

  public ItemBookingChooseLocationMapBinding(FrameLayout rootView, FragmentContainerView mapView) {
    this.rootView = rootView;
    this.mapView = mapView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The root gets layout params from parent and is attached only on request; attaching needs a
   * non-null parent.
   */
  public static ItemBookingChooseLocationMapBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_choose_location_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Without a parent, the root's XML layout params are not resolved and the caller must attach the
   * view.
   */
  public static ItemBookingChooseLocationMapBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemBookingChooseLocationMapBinding bind(View rootView) {
    int id = 0;
    missingId: {
      // The container is searched among the root's descendants and must be a
      // FragmentContainerView.
      id = R.id.map_view;
      FragmentContainerView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }
      // The cast throws ClassCastException when the root is not a FrameLayout.
      return new ItemBookingChooseLocationMapBinding((FrameLayout) rootView, mapView);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
