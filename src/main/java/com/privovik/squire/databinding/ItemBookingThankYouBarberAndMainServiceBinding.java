/*
 * Wraps the thank-you row for the barber and main service: a LinearLayout root with five required
 * text views. The constructor is private, so instances come from inflate, which builds the row and
 * calls bind, or from bind on a view that already exists. bind finds the children in a fixed order
 * and throws on the first one absent, so a returned binding always holds all five.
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
 * Holds the views of the thank-you barber and main service row (item_booking_thank_you_barber_and_main_service).
 */
public final class ItemBookingThankYouBarberAndMainServiceBinding implements ViewBinding {
  /**
   * Public and also returned by getRoot, so both give the same LinearLayout.
   */
  public final LinearLayout rootView;

  public final TextView barberAvatarLabel;

  public final TextView barberName;

  public final TextView barberNamePrice;

  public final TextView serviceName;

  public final TextView serviceNamePrice;

  private ItemBookingThankYouBarberAndMainServiceBinding(LinearLayout rootView, TextView barberAvatarLabel, TextView barberName, TextView barberNamePrice, TextView serviceName, TextView serviceNamePrice) {
    this.rootView = rootView;
    this.barberAvatarLabel = barberAvatarLabel;
    this.barberName = barberName;
    this.barberNamePrice = barberNamePrice;
    this.serviceName = serviceName;
    this.serviceNamePrice = serviceNamePrice;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemBookingThankYouBarberAndMainServiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes inflate return the row itself for bind, while parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.item_booking_thank_you_barber_and_main_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBookingThankYouBarberAndMainServiceBinding bind(View rootView) {
    // id starts with the first lookup's value instead of 0 and is reassigned before each later
    // lookup, so it always names the view whose search just failed.
    int id = R.id.barber_avatar_label;
    missingId: {
      // For example, if barber_name_price is missing, the first two children are found, the break
      // skips service_name and service_name_price, and the message names barber_name_price.
      TextView barberAvatarLabel = ViewBindings.findChildViewById(rootView, id);
      if (barberAvatarLabel == null) {
        break missingId;
      }
      id = R.id.barber_name;
      TextView barberName = ViewBindings.findChildViewById(rootView, id);
      if (barberName == null) {
        break missingId;
      }
      id = R.id.barber_name_price;
      TextView barberNamePrice = ViewBindings.findChildViewById(rootView, id);
      if (barberNamePrice == null) {
        break missingId;
      }
      id = R.id.service_name;
      TextView serviceName = ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }
      id = R.id.service_name_price;
      TextView serviceNamePrice = ViewBindings.findChildViewById(rootView, id);
      if (serviceNamePrice == null) {
        break missingId;
      }
      // Only reached with all five children found; the root must also be a LinearLayout or the
      // cast throws ClassCastException.
      return new ItemBookingThankYouBarberAndMainServiceBinding((LinearLayout) rootView, barberAvatarLabel, barberName, barberNamePrice, serviceName, serviceNamePrice);
    }
    // This local shares its name with the block label, which Java allows because labels and
    // variables are kept apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
