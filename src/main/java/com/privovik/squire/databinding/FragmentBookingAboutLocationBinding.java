/*
 * Binds the location sheet's root LinearLayout to its header, choose button, close button and
 * list. Unlike its sibling bindings, bind here relies on View.requireViewById, so a missing child
 * raises IllegalArgumentException rather than a NullPointerException carrying a resource name.
 */
package com.privovik.squire.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.privovik.squire.R;
import com.privovik.squireui.list.SquireRecyclerView;

/** Holds the views of fragment_booking_about_location (the about sheet and the map's location-info sheet). */
public final class FragmentBookingAboutLocationBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout aboutLocationHeader;

  public final Button aboutLocationChoose;

  public final ImageButton aboutLocationClose;

  public final SquireRecyclerView aboutLocationList;

  private FragmentBookingAboutLocationBinding(LinearLayout rootView, LinearLayout aboutLocationHeader, Button aboutLocationChoose,
      ImageButton aboutLocationClose, SquireRecyclerView aboutLocationList) {
    this.rootView = rootView;
    this.aboutLocationHeader = aboutLocationHeader;
    this.aboutLocationChoose = aboutLocationChoose;
    this.aboutLocationClose = aboutLocationClose;
    this.aboutLocationList = aboutLocationList;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentBookingAboutLocationBinding bind(View rootView) {
    // Arguments are evaluated left to right, so the header is checked first and the first missing
    // id stops construction. requireViewById also matches the root itself if the root carries the
    // id, which findChildViewById does not. A child of the wrong class fails with
    // ClassCastException.
    return new FragmentBookingAboutLocationBinding((LinearLayout) rootView, rootView.requireViewById(R.id.aboutLocationHeader),
        rootView.requireViewById(R.id.aboutLocationChoose), rootView.requireViewById(R.id.aboutLocationClose),
        rootView.requireViewById(R.id.aboutLocationList));
  }
}
