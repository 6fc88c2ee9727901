/*
 * Wraps an already-inflated appointment card whose root is a CardView, keeping references to its
 * text fields, avatar, shop image and inner ConstraintLayout so callers can fill them without
 * repeated lookups. Constructing it does no inflation or checking.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squireui.images.SquireAvatarView;
import com.privovik.squire.R;

/** Holds the views of item_barber_primary_appointment (written by hand, in the form of the generated bindings). */
public final class ItemBarberPrimaryAppointmentBinding implements ViewBinding {
  private final CardView rootView;

  public final TextView addressFirstLine;

  public final SquireAvatarView avatar;

  public final ConstraintLayout content;

  public final TextView addressSecondLine;

  public final TextView date;

  public final TextView day;

  public final ImageView shopImage;

  public final TextView service;

  public final TextView time;

  /**
   * Stores each view exactly as passed, with no null or type checks, so the caller must supply the
   * right views. addressSecondLine comes after avatar and content rather than next to
   * addressFirstLine, so positional arguments of the same type are easy to swap.
   */
  public ItemBarberPrimaryAppointmentBinding(CardView rootView, TextView addressFirstLine, SquireAvatarView avatar, ConstraintLayout content, TextView addressSecondLine, TextView date, TextView day, ImageView shopImage, TextView service, TextView time) {
    this.rootView = rootView;
    this.addressFirstLine = addressFirstLine;
    this.avatar = avatar;
    this.content = content;
    this.addressSecondLine = addressSecondLine;
    this.date = date;
    this.day = day;
    this.shopImage = shopImage;
    this.service = service;
    this.time = time;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

}
