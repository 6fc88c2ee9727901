package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;

/** Holds the views of item_barber_more_appointments (written by hand, in the form of the generated bindings). */
public final class ItemBarberMoreAppointmentsBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView label;

  public ItemBarberMoreAppointmentsBinding(TextView rootView, TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

}
