/*
 * Binds the barber welcome layout. inflate builds R.layout.fragment_home_welcome_barber and calls
 * bind, which finds four views and passes them to the constructor with the LinearLayout root. The
 * layout ids carry a welcome_ prefix that the field names drop: welcome_title fills title,
 * welcome_progress fills progress, welcome_description fills description and welcome_connect fills
 * connectButton.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.privovik.squire.R;

/** Holds the views of fragment_home_welcome_barber (written by hand, in the form of the generated bindings). */
public final class FragmentHomeWelcomeBarberBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView title;

  public final ProgressBar progress;

  public final TextView description;

  public final MaterialButton connectButton;

  /**
   * The constructor is public, so code can also build a binding from views it already holds,
   * bypassing the id checks in bind.
   */
  public FragmentHomeWelcomeBarberBinding(LinearLayout rootView, TextView title, ProgressBar progress, TextView description, MaterialButton connectButton) {
    this.rootView = rootView;
    this.title = title;
    this.progress = progress;
    this.description = description;
    this.connectButton = connectButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentHomeWelcomeBarberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_welcome_barber, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHomeWelcomeBarberBinding bind(View rootView) {
    // The first lookup uses this initial value. Each later step overwrites id before its lookup,
    // so a failure reports the missing view's own id.
    int id = R.id.welcome_title;
    missingId: {
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.welcome_progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      id = R.id.welcome_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      id = R.id.welcome_connect;
      MaterialButton connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }
      // This line is reached only when all four views were found. The root must be a LinearLayout
      // or the cast throws.
      return new FragmentHomeWelcomeBarberBinding((LinearLayout) rootView, title, progress, description, connectButton);
    }
    // bind throws a NullPointerException with the failing id's resource name instead of returning
    // a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
