/*
 * Binds the waiting-list row's LinearLayout root to its title, subtitle and position text views.
 * inflate builds the row from item_booking_thank_you_waiting_list_info, optionally attaches it,
 * and then calls bind, so both entry points fail the same way when a child is absent.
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
 * Holds the views of the thank-you waiting-list row (item_booking_thank_you_waiting_list_info).
 */
public final class ItemBookingThankYouWaitingListInfoBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView waitingListTitle;

  public final TextView waitingListSubtitle;

  public final TextView waitingListPosition;

  private ItemBookingThankYouWaitingListInfoBinding(LinearLayout rootView, TextView waitingListTitle, TextView waitingListSubtitle, TextView waitingListPosition) {
    this.rootView = rootView;
    this.waitingListTitle = waitingListTitle;
    this.waitingListSubtitle = waitingListSubtitle;
    this.waitingListPosition = waitingListPosition;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating against parent with attach set to false gives the root the parent's layout params;
   * addView then attaches it only when asked, so parent must not be null in that case.
   */
  public static ItemBookingThankYouWaitingListInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_thank_you_waiting_list_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBookingThankYouWaitingListInfoBinding bind(View rootView) {
    // Each lookup first stores its id in id, so a break out of the labelled block leaves the
    // failing id behind. If the title and subtitle are found but the position is not, the
    // exception names waiting_list_position.
    int id = R.id.waiting_list_title;
    missingId: {
      TextView waitingListTitle = ViewBindings.findChildViewById(rootView, id);
      if (waitingListTitle == null) {
        break missingId;
      }
      id = R.id.waiting_list_subtitle;
      TextView waitingListSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (waitingListSubtitle == null) {
        break missingId;
      }
      id = R.id.waiting_list_position;
      TextView waitingListPosition = ViewBindings.findChildViewById(rootView, id);
      if (waitingListPosition == null) {
        break missingId;
      }
      return new ItemBookingThankYouWaitingListInfoBinding((LinearLayout) rootView, waitingListTitle, waitingListSubtitle, waitingListPosition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
