/*
 * Binds a layout whose root is a single TextView, so the holder exposes only that view through
 * getRoot. Both inflate overloads end in bind, which makes no child lookups and so never fails on
 * a missing id.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;

/** Holds the views of item_booking_choose_service_addons_title. */
public final class ItemBookingChooseServiceAddonsTitleBinding implements ViewBinding {
  private final TextView rootView;

  public ItemBookingChooseServiceAddonsTitleBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ItemBookingChooseServiceAddonsTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_choose_service_addons_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBookingChooseServiceAddonsTitleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemBookingChooseServiceAddonsTitleBinding bind(View rootView) {
    // The cast is the only check: a root that is not a TextView throws ClassCastException.
    return new ItemBookingChooseServiceAddonsTitleBinding((TextView) rootView);
  }
}
