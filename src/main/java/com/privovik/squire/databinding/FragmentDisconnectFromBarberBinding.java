/*
 * Binds the disconnect layout: a LinearLayout root with a title and two MaterialButtons, one to
 * confirm and one to cancel. inflate produces the tree and bind resolves its children by ID,
 * throwing a NullPointerException that names the first one absent.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.privovik.squire.R;

/** Holds the views of fragment_disconnect_from_barber (written by hand, in the form of the generated bindings). */
public final class FragmentDisconnectFromBarberBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView title;

  public final MaterialButton disconnectButton;

  public final MaterialButton cancelButton;

  public FragmentDisconnectFromBarberBinding(LinearLayout rootView, TextView title, MaterialButton disconnectButton, MaterialButton cancelButton) {
    this.rootView = rootView;
    this.title = title;
    this.disconnectButton = disconnectButton;
    this.cancelButton = cancelButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentDisconnectFromBarberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView, not the inflater, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_disconnect_from_barber, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDisconnectFromBarberBinding bind(View rootView) {
    // IDs and fields pair by order, not name: disconnect_title to title, disconnect_confirm to
    // disconnectButton, disconnect_cancel to cancelButton. A missing confirm button yields a
    // message naming disconnect_confirm.
    int id = R.id.disconnect_title;
    missingId: {
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.disconnect_confirm;
      MaterialButton disconnectButton = ViewBindings.findChildViewById(rootView, id);
      if (disconnectButton == null) {
        break missingId;
      }
      id = R.id.disconnect_cancel;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }
      // Requires a LinearLayout root; any other root throws ClassCastException.
      return new FragmentDisconnectFromBarberBinding((LinearLayout) rootView, title, disconnectButton, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
