/*
 * Binds the tip row's LinearLayout root to four required children: the tip info container with its
 * value text and tooltip button, and the container for changing the tip. inflate creates the row
 * from item_booking_thank_you_tip_change and hands it to bind, which looks the children up in a
 * fixed order and throws on the first one that is absent.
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
 * Holds the views of the thank-you tip row (item_booking_thank_you_tip_change): the chosen tip and the tips to change to.
 */
public final class ItemBookingThankYouTipChangeBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final LinearLayout tipInfoContainer;

  public final TextView tipInfoTextValue;

  /**
   * Typed as a plain View, so bind accepts any view type under tip_info_tooltip_button.
   */
  public final View tipInfoTooltipButton;

  public final LinearLayout tipChangeContainer;

  private ItemBookingThankYouTipChangeBinding(LinearLayout rootView, LinearLayout tipInfoContainer, TextView tipInfoTextValue, View tipInfoTooltipButton, LinearLayout tipChangeContainer) {
    this.rootView = rootView;
    this.tipInfoContainer = tipInfoContainer;
    this.tipInfoTextValue = tipInfoTextValue;
    this.tipInfoTooltipButton = tipInfoTooltipButton;
    this.tipChangeContainer = tipChangeContainer;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true. It is also passed to inflate, so the row
   * takes its layout params from it even when the row is left detached.
   */
  public static ItemBookingThankYouTipChangeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_thank_you_tip_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBookingThankYouTipChangeBinding bind(View rootView) {
    // Lookups run in field order, and id is reassigned before each one, so the thrown message
    // names the first missing id. For example, it names tip_change_container when only the last
    // lookup fails.
    int id = R.id.tip_info_container;
    missingId: {
      LinearLayout tipInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (tipInfoContainer == null) {
        break missingId;
      }
      id = R.id.tip_info_text_value;
      TextView tipInfoTextValue = ViewBindings.findChildViewById(rootView, id);
      if (tipInfoTextValue == null) {
        break missingId;
      }
      id = R.id.tip_info_tooltip_button;
      View tipInfoTooltipButton = ViewBindings.findChildViewById(rootView, id);
      if (tipInfoTooltipButton == null) {
        break missingId;
      }
      id = R.id.tip_change_container;
      LinearLayout tipChangeContainer = ViewBindings.findChildViewById(rootView, id);
      if (tipChangeContainer == null) {
        break missingId;
      }
      return new ItemBookingThankYouTipChangeBinding((LinearLayout) rootView, tipInfoContainer, tipInfoTextValue, tipInfoTooltipButton, tipChangeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
