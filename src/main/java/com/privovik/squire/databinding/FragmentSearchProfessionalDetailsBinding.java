/*
 * Binds the professional details screen: a back button, a progress bar, a list and a connect
 * button under a LinearLayout root. inflate creates the tree from
 * fragment_search_professional_details and passes it to bind, which resolves the four children or
 * throws naming the first one it cannot find; the public constructor skips those checks.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.privovik.squireui.list.SquireRecyclerView;
import com.privovik.squire.R;

/** Holds the views of fragment_search_professional_details (written by hand, in the form of the generated bindings). */
public final class FragmentSearchProfessionalDetailsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageButton backButton;

  public final ProgressBar progress;

  public final SquireRecyclerView list;

  public final MaterialButton connectButton;

  public FragmentSearchProfessionalDetailsBinding(LinearLayout rootView, ImageButton backButton, ProgressBar progress, SquireRecyclerView list, MaterialButton connectButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.progress = progress;
    this.list = list;
    this.connectButton = connectButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached and adds the root afterwards, so bind always receives the layout's own
   * view and not parent. When attachToParent is true, parent must be non-null.
   */
  public static FragmentSearchProfessionalDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_professional_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup writes its id first, so on a null result the throw at the end names exactly the
   * view that failed. For instance, when the back button and progress bar are found and the list
   * is not, the message names details_list. The root must be a LinearLayout or the cast throws.
   */
  public static FragmentSearchProfessionalDetailsBinding bind(View rootView) {
    int id = R.id.details_back;
    missingId: {
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.details_progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      id = R.id.details_list;
      SquireRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      id = R.id.details_connect;
      MaterialButton connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }
      return new FragmentSearchProfessionalDetailsBinding((LinearLayout) rootView, backButton, progress, list, connectButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
