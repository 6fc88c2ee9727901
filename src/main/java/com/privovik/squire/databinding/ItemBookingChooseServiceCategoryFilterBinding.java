/*
 * Binds a layout whose root is a SelectItemWidget and exposes that one view twice, as getRoot and
 * as categoriesFilterView. Inflating goes through bind, which makes no id lookups and can only
 * fail on the cast.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;
import com.privovik.squireui.widgets.SelectItemWidget;

/** Holds the views of item_booking_choose_service_category_filter. */
public final class ItemBookingChooseServiceCategoryFilterBinding implements ViewBinding {
  private final SelectItemWidget rootView;

  /**
   * Same object as rootView, because bind passes the one root view for both constructor arguments.
   */
  public final SelectItemWidget categoriesFilterView;

  public ItemBookingChooseServiceCategoryFilterBinding(SelectItemWidget rootView, SelectItemWidget categoriesFilterView) {
    this.rootView = rootView;
    this.categoriesFilterView = categoriesFilterView;
  }

  @Override
  public SelectItemWidget getRoot() {
    return rootView;
  }

  public static ItemBookingChooseServiceCategoryFilterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_choose_service_category_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBookingChooseServiceCategoryFilterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemBookingChooseServiceCategoryFilterBinding bind(View rootView) {
    // One cast view fills both parameters, so anything done through categoriesFilterView is done
    // to the root itself. A root of another type throws ClassCastException.
    return new ItemBookingChooseServiceCategoryFilterBinding((SelectItemWidget) rootView, (SelectItemWidget) rootView);
  }
}
