/*
 * Binds fragment_card_entry: a ConstraintLayout root with a title TextView, a SquireRecyclerView
 * named cardEntryList and a close ImageButton. inflate builds the tree, then bind resolves the
 * three children one by one and throws at the first missing one, so a returned binding never has a
 * null view.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;

/** View binding of layout/fragment_card_entry, written in the generated form. */
public final class FragmentCardEntryBinding implements ViewBinding {
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;
  public final android.widget.TextView titleView;
  public final com.privovik.squireui.list.SquireRecyclerView cardEntryList;
  public final android.widget.ImageButton closeButton;

  public FragmentCardEntryBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.TextView titleView, com.privovik.squireui.list.SquireRecyclerView cardEntryList, android.widget.ImageButton closeButton) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.cardEntryList = cardEntryList;
    this.closeButton = closeButton;
  }

  @Override
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentCardEntryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.fragment_card_entry, parent, false);
    if (attachToParent) parent.addView(view);
    return bind(view);
  }

  public static FragmentCardEntryBinding bind(View view) {
    // Order matters only for the error: titleView is checked first, then cardEntryList, then
    // closeButton, and the first absent one is the ID named.
    android.widget.TextView titleView = ViewBindings.findChildViewById(view, R.id.titleView);
    if (titleView == null) throw missing(view, R.id.titleView);
    com.privovik.squireui.list.SquireRecyclerView cardEntryList = ViewBindings.findChildViewById(view, R.id.cardEntryList);
    if (cardEntryList == null) throw missing(view, R.id.cardEntryList);
    android.widget.ImageButton closeButton = ViewBindings.findChildViewById(view, R.id.closeButton);
    if (closeButton == null) throw missing(view, R.id.closeButton);
    // Requires the root to be a ConstraintLayout; otherwise this cast throws ClassCastException.
    return new FragmentCardEntryBinding((androidx.constraintlayout.widget.ConstraintLayout) view, titleView, cardEntryList, closeButton);
  }

  /**
   * Built here but not thrown, so bind can write throw missing(...) and keep its control flow
   * explicit; getResourceName supplies the readable ID.
   */
  private static NullPointerException missing(View view, int id) {
    return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
  }
}
