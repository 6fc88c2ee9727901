/*
 * Gives typed access to the views of the fragment_booking_choose_service layout. inflate builds
 * the view tree and passes its root to bind, which looks up the service list and the continue
 * button by ID and wraps them with the root in one object. bind can also be used alone on a tree
 * that is already inflated.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.privovik.squire.R;
import com.privovik.squireui.list.SquireRecyclerView;

/** Holds the views of fragment_booking_choose_service. */
public final class FragmentBookingChooseServiceBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final SquireRecyclerView serviceList;

  public final MaterialButton continueButton;

  public FragmentBookingChooseServiceBinding(LinearLayout rootView, SquireRecyclerView serviceList, MaterialButton continueButton) {
    this.rootView = rootView;
    this.serviceList = serviceList;
    this.continueButton = continueButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentBookingChooseServiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply only layout params, and addView below does the attaching,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_booking_choose_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentBookingChooseServiceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentBookingChooseServiceBinding bind(View rootView) {
    int id = 0;
    // id is set before each lookup, so a break leaves it holding the ID that failed: with the list
    // found but continueButton absent, the message names R.id.continueButton.
    missingId: {
      id = R.id.serviceList;
      SquireRecyclerView serviceList = ViewBindings.findChildViewById(rootView, id);
      if (serviceList == null) {
        break missingId;
      }
      id = R.id.continueButton;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }
      return new FragmentBookingChooseServiceBinding((LinearLayout) rootView, serviceList, continueButton);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
