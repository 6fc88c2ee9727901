/*
 * Binds a layout whose root is itself a TextView, exposed only through getRoot. inflate creates it
 * detached, adds it to parent when asked, then passes it to bind, which casts it.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;

/** Holds the views of item_booking_choose_time_timeslot. */
public final class ItemBookingChooseTimeTimeslotBinding implements ViewBinding {
  private final TextView rootView;

  public ItemBookingChooseTimeTimeslotBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ItemBookingChooseTimeTimeslotBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_choose_time_timeslot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBookingChooseTimeTimeslotBinding bind(View rootView) {
    // No id lookups are made, so the only failure here is a ClassCastException for a root that is
    // not a TextView.
    return new ItemBookingChooseTimeTimeslotBinding((TextView) rootView);
  }
}
