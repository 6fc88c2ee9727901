/*
 * Holds a shimmer layout root and the image inside it, both handed in through the public
 * constructor; getRoot gives back the root as passed.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squireui.indicators.SquireShimmerLayout;
import com.privovik.squire.R;

/** Holds the views of item_home_barber_work_showcase (written by hand, in the form of the generated bindings). */
public final class ItemHomeBarberWorkShowcaseBinding implements ViewBinding {
  private final SquireShimmerLayout rootView;

  public final ImageView image;

  public final SquireShimmerLayout shimmer;

  /**
   * rootView and shimmer have the same type, so a caller may pass the same SquireShimmerLayout for
   * both; the constructor stores whatever it gets without checks.
   */
  public ItemHomeBarberWorkShowcaseBinding(SquireShimmerLayout rootView, ImageView image, SquireShimmerLayout shimmer) {
    this.rootView = rootView;
    this.image = image;
    this.shimmer = shimmer;
  }

  @Override
  public SquireShimmerLayout getRoot() {
    return rootView;
  }

}
