/*
 * Binds a location row: inflate builds the ConstraintLayout row, with or without a parent. bind
 * resolves seven child views by id and fails at the first missing one with its resource name. Each
 * view is exposed as a public final field, so callers update the row through them after binding.
 * The public constructor also lets callers build a binding from views they already hold, bypassing
 * these checks.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textview.MaterialTextView;
import com.privovik.squire.R;

/** Holds the views of item_booking_choose_location. */
public final class ItemBookingChooseLocationBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton locationInfo;

  /**
   * Bound to R.id.location_view.
   */
  public final MaterialTextView view;

  public final MaterialTextView distance;

  /**
   * Bound to R.id.location_action; it is typed as a MaterialTextView, not a button class.
   */
  public final MaterialTextView actionBtn;

  /**
   * A plain TextView bound to R.id.location_shop_distance, separate from distance, which is bound
   * to R.id.location_distance.
   */
  public final TextView shopDistance;

  public final MaterialTextView title;

  public final AppCompatImageView image;

  public ItemBookingChooseLocationBinding(ConstraintLayout rootView, ImageButton locationInfo, MaterialTextView view, MaterialTextView distance, MaterialTextView actionBtn, TextView shopDistance, MaterialTextView title, AppCompatImageView image) {
    this.rootView = rootView;
    this.locationInfo = locationInfo;
    this.view = view;
    this.distance = distance;
    this.actionBtn = actionBtn;
    this.shopDistance = shopDistance;
    this.title = title;
    this.image = image;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating against parent without attaching resolves layout params. addView attaches the root
   * on request, which needs a non-null parent.
   */
  public static ItemBookingChooseLocationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_choose_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Overload with no parent: the root's layout params from the XML are not resolved, and the view
   * stays unattached until a caller adds it.
   */
  public static ItemBookingChooseLocationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemBookingChooseLocationBinding bind(View rootView) {
    // The initial 0 is replaced before the first lookup, so the error path always receives a real
    // id.
    int id = 0;
    missingId: {
      id = R.id.location_info;
      ImageButton locationInfo = ViewBindings.findChildViewById(rootView, id);
      if (locationInfo == null) {
        break missingId;
      }
      id = R.id.location_view;
      MaterialTextView view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      id = R.id.location_distance;
      MaterialTextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }
      id = R.id.location_action;
      MaterialTextView actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }
      id = R.id.location_shop_distance;
      TextView shopDistance = ViewBindings.findChildViewById(rootView, id);
      if (shopDistance == null) {
        break missingId;
      }
      id = R.id.location_title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.location_image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a ConstraintLayout. The arguments
      // follow the constructor order: locationInfo, view, distance, actionBtn, shopDistance,
      // title, image.
      return new ItemBookingChooseLocationBinding((ConstraintLayout) rootView, locationInfo, view, distance, actionBtn, shopDistance, title, image);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
