/*
 * Binds the notification settings layout: a LinearLayout root with a close button, three
 * SwitchMaterial toggles for appointment texts, appointment emails and offers, and a save button.
 * inflate builds the tree and bind looks the five children up in that order. It returns a binding
 * only once all of them are found and otherwise throws with the first missing ID.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.privovik.squire.R;
import com.privovik.squireui.buttons.CloseButton;

/**
 * Holds the views of fragment_edit_notifications.
 */
public final class FragmentEditNotificationsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CloseButton closeButton;

  /**
   * The three switches are separate views and nothing here links them, so each keeps its own
   * checked state.
   */
  public final SwitchMaterial appointmentTextsSwitch;

  public final SwitchMaterial appointmentEmailsSwitch;

  public final SwitchMaterial offersSwitch;

  public final MaterialButton saveButton;

  private FragmentEditNotificationsBinding(LinearLayout rootView, CloseButton closeButton, SwitchMaterial appointmentTextsSwitch, SwitchMaterial appointmentEmailsSwitch, SwitchMaterial offersSwitch, MaterialButton saveButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.appointmentTextsSwitch = appointmentTextsSwitch;
    this.appointmentEmailsSwitch = appointmentEmailsSwitch;
    this.offersSwitch = offersSwitch;
    this.saveButton = saveButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentEditNotificationsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only shapes layout params; addView attaches afterwards
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentEditNotificationsBinding bind(View rootView) {
    // Every lookup first assigns id, so after a break id names the switch or button that was
    // absent. With offersSwitch missing, the message reports R.id.offersSwitch even though the
    // earlier views were found.
    int id = 0;
    missingId: {
      id = R.id.closeButton;
      CloseButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.appointmentTextsSwitch;
      SwitchMaterial appointmentTextsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (appointmentTextsSwitch == null) {
        break missingId;
      }
      id = R.id.appointmentEmailsSwitch;
      SwitchMaterial appointmentEmailsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (appointmentEmailsSwitch == null) {
        break missingId;
      }
      id = R.id.offersSwitch;
      SwitchMaterial offersSwitch = ViewBindings.findChildViewById(rootView, id);
      if (offersSwitch == null) {
        break missingId;
      }
      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }
      // Requires a LinearLayout root; a different root type throws ClassCastException.
      return new FragmentEditNotificationsBinding((LinearLayout) rootView, closeButton, appointmentTextsSwitch, appointmentEmailsSwitch, offersSwitch, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
