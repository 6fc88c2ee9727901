/*
 * Binds a row whose root is itself a ServiceWidget and hands that widget back through getRoot,
 * with no child lookups. The inflate overloads inflate the row layout and pass it to bind, and
 * bind can also wrap a ServiceWidget obtained some other way.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.ServiceWidget;

/** Holds the views of item_booking_choose_service_available_service. */
public final class ItemBookingChooseServiceAvailableServiceBinding implements ViewBinding {
  private final ServiceWidget rootView;

  public ItemBookingChooseServiceAvailableServiceBinding(ServiceWidget rootView) {
    this.rootView = rootView;
  }

  @Override
  public ServiceWidget getRoot() {
    return rootView;
  }

  public static ItemBookingChooseServiceAvailableServiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_choose_service_available_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBookingChooseServiceAvailableServiceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemBookingChooseServiceAvailableServiceBinding bind(View rootView) {
    // Only the cast is checked. A view of any other type throws ClassCastException here, not the
    // missing-view NullPointerException used where children are looked up.
    return new ItemBookingChooseServiceAvailableServiceBinding((ServiceWidget) rootView);
  }
}
