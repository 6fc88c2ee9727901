/*
 * Holds the image and shimmer of an already-inflated cell with a ConstraintLayout root; the
 * constructor just stores the three views.
 */
package com.privovik.squire.databinding;

import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.privovik.squireui.indicators.SquireShimmerLayout;

/** Holds the views of item_booking_choose_barber_instagram_info_cell (its binder inflates and checks them). */
public final class ItemBookingChooseBarberInstagramInfoCellBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView image;

  public final SquireShimmerLayout shimmer;

  /**
   * Public and unchecked: whatever views are passed, null included, become the fields as given.
   */
  public ItemBookingChooseBarberInstagramInfoCellBinding(ConstraintLayout rootView, ImageView image, SquireShimmerLayout shimmer) {
    this.rootView = rootView;
    this.image = image;
    this.shimmer = shimmer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
