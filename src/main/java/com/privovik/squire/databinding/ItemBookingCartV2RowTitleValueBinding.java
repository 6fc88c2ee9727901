/*
 * Binds a title/value row. Besides its own inflate, bind is called by
 * ItemBookingCartV2AppointmentBinding on the time row, so any view passed in must be a
 * LinearLayout with title and value descendants.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;

/**
 * Holds the views of a row of the cart's appointment card (item_booking_cart_v2_row_title_value): a title and its value.
 */
public final class ItemBookingCartV2RowTitleValueBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView title;

  public final TextView value;

  private ItemBookingCartV2RowTitleValueBinding(LinearLayout rootView, TextView title, TextView value) {
    this.rootView = rootView;
    this.title = title;
    this.value = value;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root takes layout params from parent but is attached only by the explicit addView, which
   * requires a non-null parent.
   */
  public static ItemBookingCartV2RowTitleValueBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_cart_v2_row_title_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBookingCartV2RowTitleValueBinding bind(View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves the missing one. For example, a row
    // without value fails with id = R.id.value after title is found.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }
      return new ItemBookingCartV2RowTitleValueBinding((LinearLayout) rootView, title, value);
    }
    // The resource name, for example package:id/title, replaces the raw int so the failure points
    // at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
