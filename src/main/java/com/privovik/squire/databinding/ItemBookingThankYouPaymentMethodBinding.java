/*
 * Wraps the thank-you payment method row: a LinearLayout root with an icon and two text views.
 * Instances come only from inflate, which builds the row detached and calls bind, or from bind on
 * an existing view. bind looks up the three children in order and throws on the first one absent,
 * so a returned binding never has a null field.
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

/**
 * Holds the views of the thank-you payment method row (item_booking_thank_you_payment_method).
 */
public final class ItemBookingThankYouPaymentMethodBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView paymentMethodIcon;

  public final TextView paymentMethodLabel;

  /**
   * Found by R.id.payment_method_tag; it is a TextView like paymentMethodLabel, and a view of
   * another type there fails the assignment in bind with ClassCastException.
   */
  public final TextView paymentMethodTag;

  private ItemBookingThankYouPaymentMethodBinding(LinearLayout rootView, ImageView paymentMethodIcon, TextView paymentMethodLabel, TextView paymentMethodTag) {
    this.rootView = rootView;
    this.paymentMethodIcon = paymentMethodIcon;
    this.paymentMethodLabel = paymentMethodLabel;
    this.paymentMethodTag = paymentMethodTag;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemBookingThankYouPaymentMethodBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_thank_you_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBookingThankYouPaymentMethodBinding bind(View rootView) {
    // id begins at the icon's id and is moved on before each later lookup. For example, a present
    // icon and a missing label make the error name payment_method_label, and the tag is never
    // searched.
    int id = R.id.payment_method_icon;
    missingId: {
      ImageView paymentMethodIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodIcon == null) {
        break missingId;
      }
      id = R.id.payment_method_label;
      TextView paymentMethodLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodLabel == null) {
        break missingId;
      }
      id = R.id.payment_method_tag;
      TextView paymentMethodTag = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodTag == null) {
        break missingId;
      }
      // Only reached when all three children exist; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ItemBookingThankYouPaymentMethodBinding((LinearLayout) rootView, paymentMethodIcon, paymentMethodLabel, paymentMethodTag);
    }
    // id still holds the lookup that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
