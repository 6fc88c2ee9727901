/*
 * Wraps a row with a FrameLayout root around one TextView. inflate builds the row detached,
 * optionally attaches it and passes it to bind. bind finds the text by id or throws a
 * NullPointerException naming it.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;

/** Holds the views of item_booking_choose_time_times_item_show_all_button. */
public final class ItemBookingChooseTimeTimesItemShowAllButtonBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView tvTimesShowAll;

  public ItemBookingChooseTimeTimesItemShowAllButtonBinding(FrameLayout rootView, TextView tvTimesShowAll) {
    this.rootView = rootView;
    this.tvTimesShowAll = tvTimesShowAll;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemBookingChooseTimeTimesItemShowAllButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_choose_time_times_item_show_all_button, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBookingChooseTimeTimesItemShowAllButtonBinding bind(View rootView) {
    // id is set to R.id.tvTimesShowAll before the lookup, so the failure path always reports that
    // id rather than 0.
    int id = 0;
    missingId: {
      id = R.id.tvTimesShowAll;
      TextView tvTimesShowAll = ViewBindings.findChildViewById(rootView, id);
      if (tvTimesShowAll == null) {
        break missingId;
      }
      // The FrameLayout cast on the root runs only after the lookup succeeded; a wrong root type
      // then throws ClassCastException.
      return new ItemBookingChooseTimeTimesItemShowAllButtonBinding((FrameLayout) rootView, tvTimesShowAll);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
