/*
 * Holds a ConstraintLayout root with its title and description text views, exactly as the caller
 * passes them to the public constructor; getRoot returns that root unchanged.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;

/** Holds the views of item_home_barber_blocked_description (written by hand, in the form of the generated bindings). */
public final class ItemHomeBarberBlockedDescriptionBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView description;

  public final TextView title;

  /**
   * The arguments are stored as given, so a null or a view from another hierarchy is kept as is.
   */
  public ItemHomeBarberBlockedDescriptionBinding(ConstraintLayout rootView, TextView description, TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
