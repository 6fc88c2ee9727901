/*
 * Binds one appointment of the cart after its merge layout is inflated straight into a container,
 * which then serves as the binding's root. bind looks up the avatars, barber name, prices, add-on
 * list, time row and tip views in a fixed order and stops at the first missing one. The time row
 * is bound through ItemBookingCartV2RowTitleValueBinding, so it must itself contain title and
 * value children. Both avatar views are required, so the layout has to include each of them.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;
import com.privovik.squireui.images.SquireAvatarView;

/**
 * Holds the views of one appointment of the cart (item_booking_cart_v2_appointment, a merge layout inflated into the card): barber, services, time and tip.
 */
public final class ItemBookingCartV2AppointmentBinding implements ViewBinding {
  /**
   * Typed ViewGroup because the root is the parent that the merge layout was inflated into, not a
   * view declared in the layout.
   */
  private final ViewGroup rootView;

  public final ImageView apptAvatarForAnyBarber;

  public final SquireAvatarView apptAvatarForBarber;

  public final TextView apptBarberName;

  public final TextView apptSubtotalPrice;

  public final TextView apptMainServiceName;

  public final TextView apptMainServicePrice;

  /**
   * Container for the add-on services. bind only checks that it exists and does not look into its
   * children.
   */
  public final LinearLayout apptServicesAddons;

  /**
   * Nested binding rather than a plain view, giving direct access to the time row's title and
   * value.
   */
  public final ItemBookingCartV2RowTitleValueBinding apptTimeInfo;

  public final LinearLayout tipInfoContainer;

  public final TextView tipInfoTextValue;

  public final View tipInfoTooltipButton;

  public final LinearLayout tipChangeContainer;

  private ItemBookingCartV2AppointmentBinding(ViewGroup rootView, ImageView apptAvatarForAnyBarber, SquireAvatarView apptAvatarForBarber, TextView apptBarberName, TextView apptSubtotalPrice, TextView apptMainServiceName, TextView apptMainServicePrice, LinearLayout apptServicesAddons, ItemBookingCartV2RowTitleValueBinding apptTimeInfo, LinearLayout tipInfoContainer, TextView tipInfoTextValue, View tipInfoTooltipButton, LinearLayout tipChangeContainer) {
    this.rootView = rootView;
    this.apptAvatarForAnyBarber = apptAvatarForAnyBarber;
    this.apptAvatarForBarber = apptAvatarForBarber;
    this.apptBarberName = apptBarberName;
    this.apptSubtotalPrice = apptSubtotalPrice;
    this.apptMainServiceName = apptMainServiceName;
    this.apptMainServicePrice = apptMainServicePrice;
    this.apptServicesAddons = apptServicesAddons;
    this.apptTimeInfo = apptTimeInfo;
    this.tipInfoContainer = tipInfoContainer;
    this.tipInfoTextValue = tipInfoTextValue;
    this.tipInfoTooltipButton = tipInfoTooltipButton;
    this.tipChangeContainer = tipChangeContainer;
  }

  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  /**
   * attachToRoot defaults to true here, which a merge layout requires, so parent must be non-null.
   * The binding then wraps parent itself.
   */
  public static ItemBookingCartV2AppointmentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    inflater.inflate(R.layout.item_booking_cart_v2_appointment, parent);
    return bind(parent);
  }

  public static ItemBookingCartV2AppointmentBinding bind(View rootView) {
    // id always records the lookup in progress, so breaking out of the block reports that id. For
    // example, if apptMainServicePrice is missing, the first five lookups succeed and the message
    // names apptMainServicePrice.
    int id;
    missingId: {
      id = R.id.apptAvatarForAnyBarber;
      ImageView apptAvatarForAnyBarber = ViewBindings.findChildViewById(rootView, id);
      if (apptAvatarForAnyBarber == null) {
        break missingId;
      }
      id = R.id.apptAvatarForBarber;
      SquireAvatarView apptAvatarForBarber = ViewBindings.findChildViewById(rootView, id);
      if (apptAvatarForBarber == null) {
        break missingId;
      }
      id = R.id.apptBarberName;
      TextView apptBarberName = ViewBindings.findChildViewById(rootView, id);
      if (apptBarberName == null) {
        break missingId;
      }
      id = R.id.apptSubtotalPrice;
      TextView apptSubtotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (apptSubtotalPrice == null) {
        break missingId;
      }
      id = R.id.apptMainServiceName;
      TextView apptMainServiceName = ViewBindings.findChildViewById(rootView, id);
      if (apptMainServiceName == null) {
        break missingId;
      }
      id = R.id.apptMainServicePrice;
      TextView apptMainServicePrice = ViewBindings.findChildViewById(rootView, id);
      if (apptMainServicePrice == null) {
        break missingId;
      }
      id = R.id.apptServicesAddons;
      LinearLayout apptServicesAddons = ViewBindings.findChildViewById(rootView, id);
      if (apptServicesAddons == null) {
        break missingId;
      }
      id = R.id.apptTimeInfo;
      // The time row is fetched as a plain View first, because its typed fields come from the
      // nested binding below.
      View apptTimeInfoView = ViewBindings.findChildViewById(rootView, id);
      if (apptTimeInfoView == null) {
        break missingId;
      }
      // The nested bind runs before the tip lookups and throws its own NullPointerException naming
      // the inner title or value, not apptTimeInfo. That error therefore wins even when tip views
      // are also missing. The nested bind also casts the row to LinearLayout.
      ItemBookingCartV2RowTitleValueBinding apptTimeInfo = ItemBookingCartV2RowTitleValueBinding.bind(apptTimeInfoView);
      id = R.id.tip_info_container;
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
      // Arguments must follow the constructor's order. Several are same-typed TextViews, so a swap
      // here would still compile but put prices into name fields.
      return new ItemBookingCartV2AppointmentBinding((ViewGroup) rootView, apptAvatarForAnyBarber, apptAvatarForBarber, apptBarberName, apptSubtotalPrice, apptMainServiceName, apptMainServicePrice, apptServicesAddons, apptTimeInfo, tipInfoContainer, tipInfoTextValue, tipInfoTooltipButton, tipChangeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
