/*
 * Binds the notification banner's LinearLayout root to its icon, title and message, only through
 * bind on a view that is already inflated. The root is kept in notificationContainer, which
 * getRoot returns, and bind throws a NullPointerException naming the first of the three child ids
 * it cannot find.
 */
package com.privovik.squire.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovik.squire.R;

/**
 * Holds the views of the foreground notification banner (view_notification).
 */
public final class ViewNotificationBinding implements ViewBinding {
  public final LinearLayout notificationContainer;

  public final ImageView notificationIcon;

  public final TextView notificationTitle;

  public final TextView notificationMessage;

  private ViewNotificationBinding(LinearLayout notificationContainer, ImageView notificationIcon,
      TextView notificationTitle, TextView notificationMessage) {
    this.notificationContainer = notificationContainer;
    this.notificationIcon = notificationIcon;
    this.notificationTitle = notificationTitle;
    this.notificationMessage = notificationMessage;
  }

  @Override
  public LinearLayout getRoot() {
    return notificationContainer;
  }

  /**
   * Lookups run icon, title, message, and id is set before each one. If the icon and title are
   * found but there is no message view, the break leaves notificationMessage in id for the error
   * text.
   */
  public static ViewNotificationBinding bind(View rootView) {
    int id = R.id.notificationIcon;
    missingId: {
      ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }
      id = R.id.notificationTitle;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }
      id = R.id.notificationMessage;
      TextView notificationMessage = ViewBindings.findChildViewById(rootView, id);
      if (notificationMessage == null) {
        break missingId;
      }
      // The cast to LinearLayout comes only after all children are found, so a wrong root type
      // surfaces as ClassCastException rather than as a missing-id error.
      return new ViewNotificationBinding((LinearLayout) rootView, notificationIcon,
          notificationTitle, notificationMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
