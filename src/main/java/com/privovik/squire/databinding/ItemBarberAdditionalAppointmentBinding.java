/*
 * Holds the views of an additional-appointment list item: an avatar, a content ConstraintLayout,
 * and date and time texts, with a CardView as root. The public constructor stores whatever views
 * it is given without lookups or null checks, and getRoot returns the card passed in.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squireui.images.SquireAvatarView;
import com.privovik.squire.R;

/** Holds the views of item_barber_additional_appointment (written by hand, in the form of the generated bindings). */
public final class ItemBarberAdditionalAppointmentBinding implements ViewBinding {
  private final CardView rootView;

  public final SquireAvatarView avatar;

  public final ConstraintLayout content;

  public final TextView date;

  public final TextView time;

  public ItemBarberAdditionalAppointmentBinding(CardView rootView, SquireAvatarView avatar, ConstraintLayout content, TextView date, TextView time) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.date = date;
    this.time = time;
  }

  /**
   * Declares CardView as the return type rather than View, so callers get the card's own methods
   * without a cast.
   */
  @Override
  public CardView getRoot() {
    return rootView;
  }

}
