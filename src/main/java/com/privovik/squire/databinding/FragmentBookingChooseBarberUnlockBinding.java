/*
 * Binds the unlock sheet's LinearLayout root to a code EditText and to an unlock button that is
 * itself held as a nested ComponentItemPrimaryButtonIndicatorBinding. bind checks both ids in
 * order and throws an exception naming the first one that is absent.
 */
package com.privovik.squire.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;
import com.privovik.squireui.databinding.ComponentItemPrimaryButtonIndicatorBinding;

/** Holds the views of the barber unlock sheet (fragment_booking_choose_barber_unlock) that its code binds. */
public final class FragmentBookingChooseBarberUnlockBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EditText unlockCodeInput;

  /**
   * A binding from the squireui package rather than a view, so its inner views are reached through
   * it.
   */
  public final ComponentItemPrimaryButtonIndicatorBinding unlockButton;

  public FragmentBookingChooseBarberUnlockBinding(LinearLayout rootView, EditText unlockCodeInput, ComponentItemPrimaryButtonIndicatorBinding unlockButton) {
    this.rootView = rootView;
    this.unlockCodeInput = unlockCodeInput;
    this.unlockButton = unlockButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentBookingChooseBarberUnlockBinding bind(View rootView) {
    int id = R.id.unlockCodeInput;
    missingId: {
      EditText unlockCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (unlockCodeInput == null) {
        break missingId;
      }
      id = R.id.unlockButton;
      // Taken as a plain View so that any class passes the lookup; only the nested bind below
      // constrains it.
      View unlockButton = ViewBindings.findChildViewById(rootView, id);
      if (unlockButton == null) {
        break missingId;
      }
      // The nested bind runs only after the null check. Any exception it throws leaves this method
      // without reaching the missing-id message.
      return new FragmentBookingChooseBarberUnlockBinding((LinearLayout) rootView, unlockCodeInput, ComponentItemPrimaryButtonIndicatorBinding.bind(unlockButton));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
