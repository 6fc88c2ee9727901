/*
 * Wraps the thank-you confirmation code row: a LinearLayout root with two text views and an image
 * view. With a private constructor, inflate and bind are the only ways in. inflate builds the row
 * detached, optionally attaches it and calls bind. bind looks up the children in order and throws
 * a NullPointerException naming the first missing id.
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
 * Holds the views of the thank-you confirmation code row (item_booking_thank_you_confirmation_code).
 */
public final class ItemBookingThankYouConfirmationCodeBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView confirmationCodeTitle;

  public final TextView confirmationCodeValue;

  /**
   * If the view with this id is not an ImageView, the assignment in bind throws ClassCastException
   * rather than the missing-view exception.
   */
  public final ImageView confirmationCodeCopy;

  private ItemBookingThankYouConfirmationCodeBinding(LinearLayout rootView, TextView confirmationCodeTitle, TextView confirmationCodeValue, ImageView confirmationCodeCopy) {
    this.rootView = rootView;
    this.confirmationCodeTitle = confirmationCodeTitle;
    this.confirmationCodeValue = confirmationCodeValue;
    this.confirmationCodeCopy = confirmationCodeCopy;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemBookingThankYouConfirmationCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the row root itself, which is what bind expects; attaching is
    // done afterwards only when asked.
    View root = inflater.inflate(R.layout.item_booking_thank_you_confirmation_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBookingThankYouConfirmationCodeBinding bind(View rootView) {
    // Lookups go title, value, copy. For example, if the title is found but the value is not, the
    // message names confirmation_code_value and the copy view is never searched.
    int id = R.id.confirmation_code_title;
    missingId: {
      TextView confirmationCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmationCodeTitle == null) {
        break missingId;
      }
      id = R.id.confirmation_code_value;
      TextView confirmationCodeValue = ViewBindings.findChildViewById(rootView, id);
      if (confirmationCodeValue == null) {
        break missingId;
      }
      id = R.id.confirmation_code_copy;
      ImageView confirmationCodeCopy = ViewBindings.findChildViewById(rootView, id);
      if (confirmationCodeCopy == null) {
        break missingId;
      }
      // The root is cast to LinearLayout only after all three children were found.
      return new ItemBookingThankYouConfirmationCodeBinding((LinearLayout) rootView, confirmationCodeTitle, confirmationCodeValue, confirmationCodeCopy);
    }
    // Converts the failing id to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
