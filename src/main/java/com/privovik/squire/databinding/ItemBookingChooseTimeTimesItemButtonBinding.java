/*
 * Wraps a time button row built from a FrameLayout root and four required children exposed as
 * typed fields. Inflation goes through the three-argument inflate, which defers attaching so bind
 * receives the row root. bind checks the children in declaration order and either returns a
 * complete binding or throws naming the first missing id.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;

/** Holds the views of item_booking_choose_time_times_item_button. */
public final class ItemBookingChooseTimeTimesItemButtonBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final LinearLayout background;

  /**
   * An inner FrameLayout found by R.id.button, separate from the FrameLayout that getRoot returns.
   */
  public final FrameLayout button;

  public final ImageView icon;

  public final TextView text;

  public ItemBookingChooseTimeTimesItemButtonBinding(FrameLayout rootView, LinearLayout background, FrameLayout button, ImageView icon, TextView text) {
    this.rootView = rootView;
    this.background = background;
    this.button = button;
    this.icon = icon;
    this.text = text;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemBookingChooseTimeTimesItemButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_choose_time_times_item_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflated for a list row: not attached, the list adds it. */
  public static ItemBookingChooseTimeTimesItemButtonBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Keeps the parent for layout params but leaves attaching to the caller, the same as passing
    // false to the three-argument form.
    return inflate(inflater, parent, false);
  }

  public static ItemBookingChooseTimeTimesItemButtonBinding bind(View rootView) {
    int id = 0;
    // Each failed lookup breaks out at once. With background present but button absent, icon and
    // text are never searched and the message names button.
    missingId: {
      id = R.id.background;
      LinearLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }
      id = R.id.button;
      FrameLayout button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }
      // Built only when all four children were found, so no field of a returned binding is null.
      return new ItemBookingChooseTimeTimesItemButtonBinding((FrameLayout) rootView, background, button, icon, text);
    }
    // id still holds the lookup that failed, and its resource name goes into the
    // NullPointerException message.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
