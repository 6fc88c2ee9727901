/*
 * Wraps a NestedScrollView root and resolves three children by id in the constructor, exposing
 * them as final fields. bind only casts the given view and constructs the binding.
 */
package com.privovik.squire.databinding;

import android.view.View;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.privovik.squire.R;
import com.privovik.squireui.list.SquireRecyclerView;

/** Holds the views of fragment_home_appointments (written by hand, in the form of the generated bindings). */
public final class FragmentHomeAppointmentsBinding implements ViewBinding {
  private final NestedScrollView rootView;
  public final SquireRecyclerView list;
  public final MaterialButton homeAppointmentsBook;
  public final MaterialButton homeAppointmentsViewAll;

  private FragmentHomeAppointmentsBinding(NestedScrollView rootView) {
    this.rootView = rootView;
    // requireViewById throws IllegalArgumentException when the id is absent. A layout missing any
    // of these three views therefore fails here, rather than with the NullPointerException that
    // the bind methods of the other bindings raise.
    this.list = rootView.requireViewById(R.id.list);
    this.homeAppointmentsBook = rootView.requireViewById(R.id.homeAppointmentsBook);
    this.homeAppointmentsViewAll = rootView.requireViewById(R.id.homeAppointmentsViewAll);
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  public static FragmentHomeAppointmentsBinding bind(View rootView) {
    // A root that is not a NestedScrollView throws ClassCastException before any lookup runs.
    return new FragmentHomeAppointmentsBinding((NestedScrollView) rootView);
  }
}
