/*
 * Binds fragment_cards_list, a LinearLayout root holding a close ImageButton, a ProgressBar and a
 * SquireRecyclerView. inflate creates the tree and bind finds the three children by ID, returning
 * a binding only when all exist and otherwise throwing with the name of the first one missing.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;

/** Holds the views of fragment_cards_list (written by hand, in the form of the generated bindings). */
public final class FragmentCardsListBinding implements ViewBinding {
  private final android.widget.LinearLayout rootView;

  public final android.widget.ImageButton closeButton;

  public final android.widget.ProgressBar progress;

  public final com.privovik.squireui.list.SquireRecyclerView list;

  public FragmentCardsListBinding(android.widget.LinearLayout rootView, android.widget.ImageButton closeButton, android.widget.ProgressBar progress, com.privovik.squireui.list.SquireRecyclerView list) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.progress = progress;
    this.list = list;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentCardsListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cards_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCardsListBinding bind(View rootView) {
    // Layout IDs differ from the field names: cards_list_close fills closeButton,
    // cards_list_progress fills progress and cards_list fills list. The error message reports the
    // layout ID, for example cards_list_close, not the field name.
    int id = R.id.cards_list_close;
    missingId: {
      android.widget.ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.cards_list_progress;
      android.widget.ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      id = R.id.cards_list;
      com.privovik.squireui.list.SquireRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      // Root must be a LinearLayout, else this cast throws ClassCastException.
      return new FragmentCardsListBinding((android.widget.LinearLayout) rootView, closeButton, progress, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
