/*
 * View binding for the main activity's layout. inflate builds the layout with no parent and hands
 * its root to bind. bind finds each required child by id and throws if any is missing. The
 * notification child is wrapped in its own ViewNotificationBinding.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovik.squire.R;

/**
 * Holds the views of the main activity (activity_main): the fragment container and the
 * foreground notification banner.
 */
public final class ActivityMainBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout fragmentContainer;

  public final ViewNotificationBinding notification;

  private ActivityMainBinding(FrameLayout rootView, FrameLayout fragmentContainer,
      ViewNotificationBinding notification) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.notification = notification;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from one. The caller attaches it, for
    // example through setContentView.
    return bind(inflater.inflate(R.layout.activity_main, null, false));
  }

  public static ActivityMainBinding bind(View rootView) {
    int id = R.id.fragmentContainer;
    // id is set before each lookup, so after a break it names the view that was missing.
    missingId: {
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }
      id = R.id.notification;
      View notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }
      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new ActivityMainBinding((FrameLayout) rootView, fragmentContainer,
          ViewNotificationBinding.bind(notification));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
