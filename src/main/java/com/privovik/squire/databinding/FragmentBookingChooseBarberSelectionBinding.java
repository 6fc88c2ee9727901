/*
 * Binds the barber selection layout's LinearLayout root to a progress bar, a MaterialButton and
 * the LinearLayout held as barberList. Both inflate overloads end in bind, which resolves the
 * three children by id and throws an exception naming the first one that is missing.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.privovik.squire.R;

/** Holds the views of fragment_booking_choose_barber_selection. */
public final class FragmentBookingChooseBarberSelectionBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ProgressBar barberProgress;

  public final MaterialButton anyBarberButton;

  public final LinearLayout barberList;

  /**
   * Public, so code can also assemble a binding directly, without the checks that bind performs.
   */
  public FragmentBookingChooseBarberSelectionBinding(LinearLayout rootView, ProgressBar barberProgress, MaterialButton anyBarberButton, LinearLayout barberList) {
    this.rootView = rootView;
    this.barberProgress = barberProgress;
    this.anyBarberButton = anyBarberButton;
    this.barberList = barberList;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentBookingChooseBarberSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the parent only supplies layout params. addView
    // attaches the view when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_booking_choose_barber_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentBookingChooseBarberSelectionBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static FragmentBookingChooseBarberSelectionBinding bind(View rootView) {
    // The 0 is replaced before any lookup, so only a real layout id can reach getResourceName.
    int id = 0;
    missingId: {
      id = R.id.barberProgress;
      ProgressBar barberProgress = ViewBindings.findChildViewById(rootView, id);
      if (barberProgress == null) {
        break missingId;
      }
      id = R.id.anyBarberButton;
      MaterialButton anyBarberButton = ViewBindings.findChildViewById(rootView, id);
      if (anyBarberButton == null) {
        break missingId;
      }
      id = R.id.barberList;
      LinearLayout barberList = ViewBindings.findChildViewById(rootView, id);
      if (barberList == null) {
        break missingId;
      }
      return new FragmentBookingChooseBarberSelectionBinding((LinearLayout) rootView, barberProgress, anyBarberButton, barberList);
    }
    // getResourceName turns the id of the first absent view into its full name for the message.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
