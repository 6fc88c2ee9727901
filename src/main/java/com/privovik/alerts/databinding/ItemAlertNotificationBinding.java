/*
 * Binds the alert banner row layout to typed fields for its icon, message and progress indicator.
 * inflate inflates the layout without attaching it, adds the root to the parent itself when asked,
 * then passes the root to bind. bind looks up each required child by id in a fixed order. The
 * first child it cannot find stops the lookup, and its resource name goes into a
 * NullPointerException.
 */
package com.privovik.alerts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.privovik.alerts.R;

/**
 * Holds the views of one alert banner row (item_alert_notification).
 */
public final class ItemAlertNotificationBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView icon;

  public final TextView message;

  public final CircularProgressIndicator progressIndicator;

  private ItemAlertNotificationBinding(LinearLayout rootView, ImageView icon, TextView message,
      CircularProgressIndicator progressIndicator) {
    this.rootView = rootView;
    this.icon = icon;
    this.message = message;
    this.progressIndicator = progressIndicator;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemAlertNotificationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent's layout params apply while this
    // method decides whether to add the view.
    View root = inflater.inflate(R.layout.item_alert_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemAlertNotificationBinding bind(View rootView) {
    // id is updated before each lookup, so after a break it holds the id that was missing. For
    // example, with no message view it holds R.id.message.
    int id = R.id.icon;
    missingId: {
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }
      id = R.id.progressIndicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }
      // The root must be a LinearLayout; any other root type fails this cast.
      return new ItemAlertNotificationBinding((LinearLayout) rootView, icon, message,
          progressIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
