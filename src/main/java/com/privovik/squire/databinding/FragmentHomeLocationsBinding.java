/*
 * Wraps a NestedScrollView root and resolves five children in the constructor: the title, the
 * search button, the progress bar, the list and the look-up button. bind calls that constructor
 * after a cast.
 */
package com.privovik.squire.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.privovik.squire.R;
import com.privovik.squireui.list.SquireRecyclerView;

/** Holds the views of fragment_home_locations (written by hand, in the form of the generated bindings). */
public final class FragmentHomeLocationsBinding implements ViewBinding {
  private final NestedScrollView rootView;
  public final TextView homeLocationsTitle;
  public final MaterialButton homeLocationsSearch;
  public final ProgressBar progress;
  public final SquireRecyclerView list;
  public final MaterialButton homeLocationsLookUp;

  private FragmentHomeLocationsBinding(NestedScrollView rootView) {
    this.rootView = rootView;
    // Each requireViewById throws IllegalArgumentException on a missing id, so construction stops
    // at the first absent view and no partly filled binding is returned. The order of these lines
    // decides which missing view gets reported.
    this.homeLocationsTitle = rootView.requireViewById(R.id.homeLocationsTitle);
    this.homeLocationsSearch = rootView.requireViewById(R.id.homeLocationsSearch);
    this.progress = rootView.requireViewById(R.id.progress);
    this.list = rootView.requireViewById(R.id.list);
    this.homeLocationsLookUp = rootView.requireViewById(R.id.homeLocationsLookUp);
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  public static FragmentHomeLocationsBinding bind(View rootView) {
    // The cast fails with ClassCastException if the layout's root is not a NestedScrollView.
    return new FragmentHomeLocationsBinding((NestedScrollView) rootView);
  }
}
