/*
 * Wraps the add-to-calendar row, whose root is a single TextView. The constructor is private, so
 * instances come only from the static factories: inflate builds the view and bind wraps an
 * existing one with a cast.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;

/**
 * Holds the view of the thank-you add-to-calendar row (item_booking_thank_you_add_to_calendar).
 */
public final class ItemBookingThankYouAddToCalendarBinding implements ViewBinding {
  /**
   * Public as well as returned by getRoot, so callers reach the same TextView either way.
   */
  public final TextView rootView;

  private ItemBookingThankYouAddToCalendarBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ItemBookingThankYouAddToCalendarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_thank_you_add_to_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBookingThankYouAddToCalendarBinding bind(View rootView) {
    // No lookups are made; a root that is not a TextView throws ClassCastException.
    return new ItemBookingThankYouAddToCalendarBinding((TextView) rootView);
  }
}
