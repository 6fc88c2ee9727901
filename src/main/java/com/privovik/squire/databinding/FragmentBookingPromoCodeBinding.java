/*
 * Binds the three views of the promo-code layout (input, error text and apply button) under its
 * LinearLayout root. The constructor is private, so bind is the only way to get an instance, and
 * callers inflate the layout themselves and pass its root in.
 */
package com.privovik.squire.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovik.squire.R;

/**
 * Holds the views of the booking promo-code sheet (fragment_booking_promo_code).
 */
public final class FragmentBookingPromoCodeBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EditText promoCodeInput;

  public final TextView promoCodeError;

  public final Button applyButton;

  private FragmentBookingPromoCodeBinding(LinearLayout rootView, EditText promoCodeInput,
      TextView promoCodeError, Button applyButton) {
    this.rootView = rootView;
    this.promoCodeInput = promoCodeInput;
    this.promoCodeError = promoCodeError;
    this.applyButton = applyButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentBookingPromoCodeBinding bind(View rootView) {
    // id starts at the first ID to look up and is reassigned before each later lookup, so on a
    // break it always names the view that was not found.
    int id = R.id.promoCodeInput;
    missingId: {
      EditText promoCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeInput == null) {
        break missingId;
      }
      id = R.id.promoCodeError;
      TextView promoCodeError = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeError == null) {
        break missingId;
      }
      id = R.id.applyButton;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }
      return new FragmentBookingPromoCodeBinding((LinearLayout) rootView, promoCodeInput, promoCodeError, applyButton);
    }
    // getResourceName turns the numeric ID into its full resource name, so the
    // NullPointerException message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
