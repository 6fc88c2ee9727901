/*
 * Binds the professional search screen: a back button, a search text field, a progress bar, an
 * empty-state text, a list and a material button, all under a LinearLayout root. inflate builds
 * the view tree from fragment_search_for_professional and hands it to bind, which resolves the six
 * children and fails on the first absent one; getRoot then returns that same root. The public
 * constructor lets a caller assemble a binding from views it already holds, with no checks.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.privovik.squireui.list.SquireRecyclerView;
import com.privovik.squire.R;

/** Holds the views of fragment_search_for_professional (written by hand, in the form of the generated bindings). */
public final class FragmentSearchForProfessionalBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageButton backButton;

  public final EditText searchInput;

  public final ProgressBar progress;

  public final TextView emptyText;

  public final SquireRecyclerView list;

  public final MaterialButton privoVikButton;

  public FragmentSearchForProfessionalBinding(LinearLayout rootView, ImageButton backButton, EditText searchInput, ProgressBar progress, TextView emptyText, SquireRecyclerView list, MaterialButton privoVikButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.searchInput = searchInput;
    this.progress = progress;
    this.emptyText = emptyText;
    this.list = list;
    this.privoVikButton = privoVikButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes false to the inflater so it returns the layout's own root rather than parent, then adds
   * that root by hand when asked. Calling with attachToParent true and a null parent throws
   * NullPointerException from addView.
   */
  public static FragmentSearchForProfessionalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_for_professional, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order back, input, progress, empty, list, button. If search_input is
   * absent, for example, id still holds R.id.search_input when the labeled block is left, so the
   * message names that view and no later lookup runs.
   */
  public static FragmentSearchForProfessionalBinding bind(View rootView) {
    int id = R.id.search_back;
    missingId: {
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }
      id = R.id.search_progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      id = R.id.search_empty;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }
      id = R.id.search_list;
      SquireRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      id = R.id.search_privovik;
      MaterialButton privoVikButton = ViewBindings.findChildViewById(rootView, id);
      if (privoVikButton == null) {
        break missingId;
      }
      return new FragmentSearchForProfessionalBinding((LinearLayout) rootView, backButton, searchInput, progress, emptyText, list, privoVikButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
