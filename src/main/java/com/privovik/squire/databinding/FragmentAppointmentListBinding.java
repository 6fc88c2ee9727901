/*
 * Gives typed access to the appointment list layout's close button, loading progress bar,
 * empty-state text and list view. inflate builds the layout and hands its root to bind, which
 * requires all four children and returns them in a binding over a LinearLayout root. Nothing here
 * decides which of the progress bar, empty text or list is shown.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squireui.list.SquireRecyclerView;
import com.privovik.squire.R;

/** Holds the views of fragment_appointment_list (written by hand, in the form of the generated bindings). */
public final class FragmentAppointmentListBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageButton closeButton;

  public final ProgressBar progress;

  public final TextView emptyText;

  /**
   * A SquireRecyclerView under the id appointment_list; the binding stores it and configures
   * nothing on it.
   */
  public final SquireRecyclerView list;

  public FragmentAppointmentListBinding(LinearLayout rootView, ImageButton closeButton, ProgressBar progress, TextView emptyText, SquireRecyclerView list) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.progress = progress;
    this.emptyText = emptyText;
    this.list = list;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentAppointmentListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent as the source of layout params. addView attaches the root
    // only when asked, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_appointment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAppointmentListBinding bind(View rootView) {
    // Because id starts at the first lookup's value, a missing close button is reported without
    // any assignment inside the block; later steps overwrite id before each lookup.
    int id = R.id.appointment_list_close;
    missingId: {
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.appointment_list_progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      id = R.id.appointment_list_empty;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }
      id = R.id.appointment_list;
      SquireRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      // Reached only when the close button, progress bar, empty text and list were all found; the
      // LinearLayout cast throws ClassCastException for any other root type.
      return new FragmentAppointmentListBinding((LinearLayout) rootView, closeButton, progress, emptyText, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
