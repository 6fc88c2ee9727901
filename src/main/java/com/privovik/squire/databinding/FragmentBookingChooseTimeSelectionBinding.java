/*
 * Gives typed access to the views of the fragment_booking_choose_time_selection layout, a
 * LinearLayout holding a CalendarView and a SquireRecyclerView of times. inflate creates the tree
 * and hands its root to bind, which finds both children by ID and builds the binding, or throws if
 * either is missing.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import calendar.CalendarView;
import com.privovik.squire.R;
import com.privovik.squireui.list.SquireRecyclerView;

/** Holds the views of fragment_booking_choose_time_selection. */
public final class FragmentBookingChooseTimeSelectionBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CalendarView chooseTimeCalendar;

  public final SquireRecyclerView chooseTimeTimes;

  public FragmentBookingChooseTimeSelectionBinding(LinearLayout rootView, CalendarView chooseTimeCalendar, SquireRecyclerView chooseTimeTimes) {
    this.rootView = rootView;
    this.chooseTimeCalendar = chooseTimeCalendar;
    this.chooseTimeTimes = chooseTimeTimes;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentBookingChooseTimeSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_booking_choose_time_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentBookingChooseTimeSelectionBinding bind(View rootView) {
    int id = 0;
    // Lookups run calendar first, then times, and each sets id beforehand; the first one that
    // returns null breaks out with id naming it, and the error below reports that name.
    missingId: {
      id = R.id.chooseTimeCalendar;
      CalendarView chooseTimeCalendar = ViewBindings.findChildViewById(rootView, id);
      if (chooseTimeCalendar == null) {
        break missingId;
      }
      id = R.id.chooseTimeTimes;
      SquireRecyclerView chooseTimeTimes = ViewBindings.findChildViewById(rootView, id);
      if (chooseTimeTimes == null) {
        break missingId;
      }
      // The root view must be a LinearLayout for this cast; a different root type in the layout
      // throws ClassCastException here.
      return new FragmentBookingChooseTimeSelectionBinding((LinearLayout) rootView, chooseTimeCalendar, chooseTimeTimes);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
