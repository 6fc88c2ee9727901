/*
 * Binds the verify-phone row's LinearLayout root to its single required text view, the phone
 * digits. inflate creates the row from item_booking_thank_you_verify_phone and always passes it
 * through bind.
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
 * Holds the views of the thank-you verify-phone row (item_booking_thank_you_verify_phone).
 */
public final class ItemBookingThankYouVerifyPhoneBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView verifyPhoneDigits;

  private ItemBookingThankYouVerifyPhoneBinding(LinearLayout rootView, TextView verifyPhoneDigits) {
    this.rootView = rootView;
    this.verifyPhoneDigits = verifyPhoneDigits;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemBookingThankYouVerifyPhoneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_thank_you_verify_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup searches below rootView, not rootView itself, so the digits view must be a
   * descendant. If it is absent, the resource name of verify_phone_digits goes into a
   * NullPointerException, and a root that is not a LinearLayout fails the cast with
   * ClassCastException.
   */
  public static ItemBookingThankYouVerifyPhoneBinding bind(View rootView) {
    int id = R.id.verify_phone_digits;
    missingId: {
      TextView verifyPhoneDigits = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneDigits == null) {
        break missingId;
      }
      return new ItemBookingThankYouVerifyPhoneBinding((LinearLayout) rootView, verifyPhoneDigits);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
