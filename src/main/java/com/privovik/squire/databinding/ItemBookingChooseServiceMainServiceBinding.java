/*
 * Wraps a row whose FrameLayout root contains one ServiceWidget and gives callers the widget
 * directly. Either inflate overload feeds the freshly inflated root to bind. bind looks the widget
 * up by id and throws a NullPointerException naming that id when it is missing.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.ServiceWidget;

/** Holds the views of item_booking_choose_service_main_service. */
public final class ItemBookingChooseServiceMainServiceBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * A child of rootView found by R.id.serviceWidget, distinct from the FrameLayout returned by
   * getRoot.
   */
  public final ServiceWidget serviceWidget;

  public ItemBookingChooseServiceMainServiceBinding(FrameLayout rootView, ServiceWidget serviceWidget) {
    this.rootView = rootView;
    this.serviceWidget = serviceWidget;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemBookingChooseServiceMainServiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_choose_service_main_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBookingChooseServiceMainServiceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemBookingChooseServiceMainServiceBinding bind(View rootView) {
    // The single lookup sets id before any break, so the error message always names serviceWidget.
    int id = 0;
    missingId: {
      id = R.id.serviceWidget;
      ServiceWidget serviceWidget = ViewBindings.findChildViewById(rootView, id);
      if (serviceWidget == null) {
        break missingId;
      }
      // Casting the root to FrameLayout happens only after the child was found, so a missing child
      // is reported before a wrong root type would be.
      return new ItemBookingChooseServiceMainServiceBinding((FrameLayout) rootView, serviceWidget);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
