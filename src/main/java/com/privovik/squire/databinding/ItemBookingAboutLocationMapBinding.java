/*
 * Binds item_booking_about_location_map, a FrameLayout holding a FragmentContainerView for the
 * map. inflate creates the views and hands them to bind, which resolves the container by id.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.privovik.squire.R;

/** Holds the views of item_booking_about_location_map. */
public final class ItemBookingAboutLocationMapBinding implements ViewBinding {
  private final android.widget.FrameLayout rootView;

  public final androidx.fragment.app.FragmentContainerView mapContainer;

  private ItemBookingAboutLocationMapBinding(android.widget.FrameLayout rootView, androidx.fragment.app.FragmentContainerView mapContainer) {
    this.rootView = rootView;
    this.mapContainer = mapContainer;
  }

  @Override
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with the parent but attachToRoot false only resolves the root's layout params from
   * it. The root is added afterwards when attachToParent is true, which needs a non-null parent.
   */
  public static ItemBookingAboutLocationMapBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_about_location_map, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemBookingAboutLocationMapBinding bind(View rootView) {
    // requireViewById throws IllegalArgumentException if the container id is absent, and the cast
    // fails if the root is not a FrameLayout.
    return new ItemBookingAboutLocationMapBinding((android.widget.FrameLayout) rootView, rootView.requireViewById(R.id.about_location_map_container));
  }
}
