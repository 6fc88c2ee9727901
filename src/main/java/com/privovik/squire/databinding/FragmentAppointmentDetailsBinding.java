/*
 * Gives typed access to the thirty-six child views of the appointment details screen: the shop and
 * map header, order status and rating, the price breakdown rows, the payment rows, and the
 * reschedule, cancel and rebook actions. inflate inflates the layout and passes its FrameLayout
 * root to bind. bind looks every view up by id in one fixed order and returns a binding only when
 * all of them are present. The binding only stores references; it sets no text, visibility or
 * listeners.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;
import com.privovik.squireui.images.SquireAvatarView;
import com.privovik.squireui.indicators.ProcessingIndicator;
import com.privovik.squireui.rows.RowInput;
import com.privovik.squireui.rows.RowPayment;

/** Holds the views of fragment_appointment_details (written by hand, in the form of the generated bindings). */
public final class FragmentAppointmentDetailsBinding implements ViewBinding {
  /**
   * A FrameLayout rather than the LinearLayout used by the neighbouring bindings. getRoot returns
   * it with that type, and bind's cast fails if the layout's root becomes something else.
   */
  private final FrameLayout rootView;

  public final ImageButton closeButton;

  public final NestedScrollView scrollView;

  public final ProcessingIndicator mainProcessingIndicator;

  /**
   * Bound from the id appointment_details_map. Field names here do not always follow the ids, so
   * trace a view from the layout by its id in bind, not by the field name.
   */
  public final ImageView shopLocationImage;

  public final ImageView shopLocationPin;

  public final TextView shopName;

  public final TextView shopCancelledStatus;

  public final TextView shopAddressAndPhone;

  public final Button shopDirections;

  public final TextView orderStatus;

  public final Button rateAppointment;

  /**
   * Bound from appointment_details_rating. The avatar, title and stars after it have their own ids
   * and are separate fields; none of them is reached through this layout.
   */
  public final LinearLayout appointmentRatingLayout;

  public final SquireAvatarView appointmentRatingAvatar;

  public final TextView appointmentRatingTitle;

  /**
   * Five stars are five separate required fields, star1 to star5, and bind needs all of them. For
   * example, a layout without star4 fails there, and the error names
   * appointment_details_rating_star4.
   */
  public final ImageView appointmentRatingStar1;

  public final ImageView appointmentRatingStar2;

  public final ImageView appointmentRatingStar3;

  public final ImageView appointmentRatingStar4;

  public final ImageView appointmentRatingStar5;

  /**
   * Only the container itself is bound; the binding holds no reference to any rows placed inside
   * it.
   */
  public final LinearLayout orderItems;

  public final RowInput subtotal;

  /**
   * taxes is a single RowInput row, while the taxesContainer below is a separate LinearLayout with
   * its own id. Both are required, and the binding does not link them.
   */
  public final RowInput taxes;

  public final LinearLayout taxesContainer;

  public final RowInput fees;

  /**
   * Bound from appointment_details_tips; the field name differs from the id.
   */
  public final RowInput orderAllTips;

  public final RowInput membershipDiscounts;

  /**
   * The promo row, its processingPromo indicator and the addPromoCode text are three separate
   * required views with their own ids.
   */
  public final RowInput promoCode;

  public final ProcessingIndicator processingPromo;

  public final TextView addPromoCode;

  public final RowInput refunds;

  public final RowInput total;

  public final RowPayment payment;

  /**
   * Second RowPayment, of the same type as payment, so the two can trade places in a constructor
   * call without a compile error.
   */
  public final RowPayment giftCardPayment;

  public final Button reschedule;

  public final Button cancel;

  public final Button rebook;

  /**
   * Public and positional: of its 37 arguments, eight are RowInput and seven ImageView. Arguments
   * are matched only by order, so a swap between two of the same type still compiles. It also
   * accepts nulls, which bind never passes.
   */
  public FragmentAppointmentDetailsBinding(FrameLayout rootView, ImageButton closeButton, NestedScrollView scrollView, ProcessingIndicator mainProcessingIndicator, ImageView shopLocationImage, ImageView shopLocationPin, TextView shopName, TextView shopCancelledStatus, TextView shopAddressAndPhone, Button shopDirections, TextView orderStatus, Button rateAppointment, LinearLayout appointmentRatingLayout, SquireAvatarView appointmentRatingAvatar, TextView appointmentRatingTitle, ImageView appointmentRatingStar1, ImageView appointmentRatingStar2, ImageView appointmentRatingStar3, ImageView appointmentRatingStar4, ImageView appointmentRatingStar5, LinearLayout orderItems, RowInput subtotal, RowInput taxes, LinearLayout taxesContainer, RowInput fees, RowInput orderAllTips, RowInput membershipDiscounts, RowInput promoCode, ProcessingIndicator processingPromo, TextView addPromoCode, RowInput refunds, RowInput total, RowPayment payment, RowPayment giftCardPayment, Button reschedule, Button cancel, Button rebook) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.scrollView = scrollView;
    this.mainProcessingIndicator = mainProcessingIndicator;
    this.shopLocationImage = shopLocationImage;
    this.shopLocationPin = shopLocationPin;
    this.shopName = shopName;
    this.shopCancelledStatus = shopCancelledStatus;
    this.shopAddressAndPhone = shopAddressAndPhone;
    this.shopDirections = shopDirections;
    this.orderStatus = orderStatus;
    this.rateAppointment = rateAppointment;
    this.appointmentRatingLayout = appointmentRatingLayout;
    this.appointmentRatingAvatar = appointmentRatingAvatar;
    this.appointmentRatingTitle = appointmentRatingTitle;
    this.appointmentRatingStar1 = appointmentRatingStar1;
    this.appointmentRatingStar2 = appointmentRatingStar2;
    this.appointmentRatingStar3 = appointmentRatingStar3;
    this.appointmentRatingStar4 = appointmentRatingStar4;
    this.appointmentRatingStar5 = appointmentRatingStar5;
    this.orderItems = orderItems;
    this.subtotal = subtotal;
    this.taxes = taxes;
    this.taxesContainer = taxesContainer;
    this.fees = fees;
    this.orderAllTips = orderAllTips;
    this.membershipDiscounts = membershipDiscounts;
    this.promoCode = promoCode;
    this.processingPromo = processingPromo;
    this.addPromoCode = addPromoCode;
    this.refunds = refunds;
    this.total = total;
    this.payment = payment;
    this.giftCardPayment = giftCardPayment;
    this.reschedule = reschedule;
    this.cancel = cancel;
    this.rebook = rebook;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentAppointmentDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the root takes its layout params from parent. It is added only when
    // attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.fragment_appointment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAppointmentDetailsBinding bind(View rootView) {
    // Declared without a value. This compiles because every break follows an assignment to id, so
    // the throw below always sees the id that failed.
    int id;
    // Thirty-six checks form one chain in field order, and the first null ends it. The lookup
    // order decides only which missing view gets reported; the constructor call below is what must
    // match the parameter order.
    missingId: {
      id = R.id.appointment_details_close;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.appointment_details_scroll;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.appointment_details_main_processing;
      ProcessingIndicator mainProcessingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (mainProcessingIndicator == null) {
        break missingId;
      }
      id = R.id.appointment_details_map;
      ImageView shopLocationImage = ViewBindings.findChildViewById(rootView, id);
      if (shopLocationImage == null) {
        break missingId;
      }
      id = R.id.appointment_details_map_pin;
      ImageView shopLocationPin = ViewBindings.findChildViewById(rootView, id);
      if (shopLocationPin == null) {
        break missingId;
      }
      id = R.id.appointment_details_shop_name;
      TextView shopName = ViewBindings.findChildViewById(rootView, id);
      if (shopName == null) {
        break missingId;
      }
      id = R.id.appointment_details_shop_cancelled_status;
      TextView shopCancelledStatus = ViewBindings.findChildViewById(rootView, id);
      if (shopCancelledStatus == null) {
        break missingId;
      }
      id = R.id.appointment_details_shop_address_and_phone;
      TextView shopAddressAndPhone = ViewBindings.findChildViewById(rootView, id);
      if (shopAddressAndPhone == null) {
        break missingId;
      }
      id = R.id.appointment_details_shop_directions;
      Button shopDirections = ViewBindings.findChildViewById(rootView, id);
      if (shopDirections == null) {
        break missingId;
      }
      id = R.id.appointment_details_order_status;
      TextView orderStatus = ViewBindings.findChildViewById(rootView, id);
      if (orderStatus == null) {
        break missingId;
      }
      id = R.id.appointment_details_rate;
      Button rateAppointment = ViewBindings.findChildViewById(rootView, id);
      if (rateAppointment == null) {
        break missingId;
      }
      id = R.id.appointment_details_rating;
      // The id's name matches neither the field type nor the field name; this is the rating
      // block's container.
      LinearLayout appointmentRatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (appointmentRatingLayout == null) {
        break missingId;
      }
      id = R.id.appointment_details_rating_avatar;
      SquireAvatarView appointmentRatingAvatar = ViewBindings.findChildViewById(rootView, id);
      if (appointmentRatingAvatar == null) {
        break missingId;
      }
      id = R.id.appointment_details_rating_title;
      TextView appointmentRatingTitle = ViewBindings.findChildViewById(rootView, id);
      if (appointmentRatingTitle == null) {
        break missingId;
      }
      id = R.id.appointment_details_rating_star1;
      ImageView appointmentRatingStar1 = ViewBindings.findChildViewById(rootView, id);
      if (appointmentRatingStar1 == null) {
        break missingId;
      }
      id = R.id.appointment_details_rating_star2;
      ImageView appointmentRatingStar2 = ViewBindings.findChildViewById(rootView, id);
      if (appointmentRatingStar2 == null) {
        break missingId;
      }
      id = R.id.appointment_details_rating_star3;
      ImageView appointmentRatingStar3 = ViewBindings.findChildViewById(rootView, id);
      if (appointmentRatingStar3 == null) {
        break missingId;
      }
      id = R.id.appointment_details_rating_star4;
      ImageView appointmentRatingStar4 = ViewBindings.findChildViewById(rootView, id);
      if (appointmentRatingStar4 == null) {
        break missingId;
      }
      id = R.id.appointment_details_rating_star5;
      ImageView appointmentRatingStar5 = ViewBindings.findChildViewById(rootView, id);
      if (appointmentRatingStar5 == null) {
        break missingId;
      }
      id = R.id.appointment_details_order_items;
      LinearLayout orderItems = ViewBindings.findChildViewById(rootView, id);
      if (orderItems == null) {
        break missingId;
      }
      id = R.id.appointment_details_subtotal;
      RowInput subtotal = ViewBindings.findChildViewById(rootView, id);
      if (subtotal == null) {
        break missingId;
      }
      id = R.id.appointment_details_taxes;
      RowInput taxes = ViewBindings.findChildViewById(rootView, id);
      if (taxes == null) {
        break missingId;
      }
      id = R.id.appointment_details_taxes_container;
      LinearLayout taxesContainer = ViewBindings.findChildViewById(rootView, id);
      if (taxesContainer == null) {
        break missingId;
      }
      id = R.id.appointment_details_fees;
      RowInput fees = ViewBindings.findChildViewById(rootView, id);
      if (fees == null) {
        break missingId;
      }
      id = R.id.appointment_details_tips;
      RowInput orderAllTips = ViewBindings.findChildViewById(rootView, id);
      if (orderAllTips == null) {
        break missingId;
      }
      // The membership row comes from appointment_details_membership, but its field is
      // membershipDiscounts.
      id = R.id.appointment_details_membership;
      RowInput membershipDiscounts = ViewBindings.findChildViewById(rootView, id);
      if (membershipDiscounts == null) {
        break missingId;
      }
      id = R.id.appointment_details_promo;
      RowInput promoCode = ViewBindings.findChildViewById(rootView, id);
      if (promoCode == null) {
        break missingId;
      }
      id = R.id.appointment_details_processing_promo;
      ProcessingIndicator processingPromo = ViewBindings.findChildViewById(rootView, id);
      if (processingPromo == null) {
        break missingId;
      }
      // This TextView, not the promoCode row above, is the view under
      // appointment_details_add_promo.
      id = R.id.appointment_details_add_promo;
      TextView addPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (addPromoCode == null) {
        break missingId;
      }
      id = R.id.appointment_details_refunds;
      RowInput refunds = ViewBindings.findChildViewById(rootView, id);
      if (refunds == null) {
        break missingId;
      }
      id = R.id.appointment_details_total;
      RowInput total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }
      id = R.id.appointment_details_payment;
      RowPayment payment = ViewBindings.findChildViewById(rootView, id);
      if (payment == null) {
        break missingId;
      }
      id = R.id.appointment_details_gift_card_payment;
      RowPayment giftCardPayment = ViewBindings.findChildViewById(rootView, id);
      if (giftCardPayment == null) {
        break missingId;
      }
      id = R.id.appointment_details_reschedule;
      Button reschedule = ViewBindings.findChildViewById(rootView, id);
      if (reschedule == null) {
        break missingId;
      }
      id = R.id.appointment_details_cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }
      id = R.id.appointment_details_rebook;
      Button rebook = ViewBindings.findChildViewById(rootView, id);
      if (rebook == null) {
        break missingId;
      }
      // Returns only after all thirty-six lookups succeed. The FrameLayout cast runs here, so a
      // root of another type throws ClassCastException rather than the missing-view error.
      return new FragmentAppointmentDetailsBinding((FrameLayout) rootView, closeButton, scrollView, mainProcessingIndicator, shopLocationImage, shopLocationPin, shopName, shopCancelledStatus, shopAddressAndPhone, shopDirections, orderStatus, rateAppointment, appointmentRatingLayout, appointmentRatingAvatar, appointmentRatingTitle, appointmentRatingStar1, appointmentRatingStar2, appointmentRatingStar3, appointmentRatingStar4, appointmentRatingStar5, orderItems, subtotal, taxes, taxesContainer, fees, orderAllTips, membershipDiscounts, promoCode, processingPromo, addPromoCode, refunds, total, payment, giftCardPayment, reschedule, cancel, rebook);
    }
    // getResourceName maps the failed id to a name of the form package:id/entry. A missing rebook
    // button, for example, puts appointment_details_rebook into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
