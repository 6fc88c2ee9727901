/*
 * Binds one photo cell: a ConstraintLayout holding an image and a shimmer layout. inflate builds
 * the views and delegates to bind, which looks both up by id and fails rather than returning null
 * fields.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.privovik.squire.R;

/** Holds the views of item_booking_about_location_photo_cell. */
public final class ItemBookingAboutLocationPhotoCellBinding implements ViewBinding {
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  public final android.widget.ImageView image;

  public final com.privovik.squireui.indicators.SquireShimmerLayout imageShimmerLayout;

  private ItemBookingAboutLocationPhotoCellBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView image, com.privovik.squireui.indicators.SquireShimmerLayout imageShimmerLayout) {
    this.rootView = rootView;
    this.image = image;
    this.imageShimmerLayout = imageShimmerLayout;
  }

  @Override
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent supplies layout params only. The root is attached by the explicit addView when
   * requested, which then needs a non-null parent.
   */
  public static ItemBookingAboutLocationPhotoCellBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_about_location_photo_cell, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemBookingAboutLocationPhotoCellBinding bind(View rootView) {
    // A missing photo or shimmer view makes requireViewById throw IllegalArgumentException. The
    // root cast throws ClassCastException if the root is not a ConstraintLayout.
    return new ItemBookingAboutLocationPhotoCellBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, rootView.requireViewById(R.id.about_location_photo), rootView.requireViewById(R.id.about_location_photo_shimmer));
  }
}
