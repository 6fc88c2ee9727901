/*
 * Binds the choose-location layout's ConstraintLayout root to a SquireRecyclerView, a
 * FragmentContainerView and a Guideline. Both inflate overloads finish in bind, which resolves the
 * three children by id and throws an exception naming the first one that is missing. The public
 * constructor skips those checks.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;
import com.privovik.squireui.list.SquireRecyclerView;

/** Holds the views of fragment_booking_choose_location. */
public final class FragmentBookingChooseLocationBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final SquireRecyclerView chooseLocationList;

  public final FragmentContainerView searchContainer;

  /**
   * A Guideline is a view in the hierarchy, so it is found by id like the others, and bind fails
   * if it is absent.
   */
  public final Guideline guideline;

  public FragmentBookingChooseLocationBinding(ConstraintLayout rootView, SquireRecyclerView chooseLocationList, FragmentContainerView searchContainer, Guideline guideline) {
    this.rootView = rootView;
    this.chooseLocationList = chooseLocationList;
    this.searchContainer = searchContainer;
    this.guideline = guideline;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentBookingChooseLocationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and addView attaches the view explicitly, so a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_booking_choose_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentBookingChooseLocationBinding inflate(LayoutInflater inflater) {
    // With a null parent and no attaching, the root is returned on its own, without layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  public static FragmentBookingChooseLocationBinding bind(View rootView) {
    // Overwritten before the first lookup. A root that is not a ViewGroup makes every lookup
    // return null, so chooseLocationList is the id reported.
    int id = 0;
    missingId: {
      id = R.id.chooseLocationList;
      SquireRecyclerView chooseLocationList = ViewBindings.findChildViewById(rootView, id);
      if (chooseLocationList == null) {
        break missingId;
      }
      id = R.id.searchContainer;
      FragmentContainerView searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }
      // A root that is a ViewGroup but not a ConstraintLayout passes every lookup and only fails
      // here, with ClassCastException.
      return new FragmentBookingChooseLocationBinding((ConstraintLayout) rootView, chooseLocationList, searchContainer, guideline);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
