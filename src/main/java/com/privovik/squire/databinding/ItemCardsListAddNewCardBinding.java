/*
 * Wraps a layout whose root is a single TextView with no children to look up; inflate builds
 * item_cards_list_add_new_card and always goes through bind.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.privovik.squire.R;

/** Holds the views of item_cards_list_add_new_card (written by hand, in the form of the generated bindings). */
public final class ItemCardsListAddNewCardBinding implements ViewBinding {
  private final android.widget.TextView rootView;

  public ItemCardsListAddNewCardBinding(android.widget.TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public android.widget.TextView getRoot() {
    return rootView;
  }

  public static ItemCardsListAddNewCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cards_list_add_new_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null rootView is rejected with a NullPointerException carrying the message rootView before
   * the cast; a non-null view that is not a TextView fails the cast with ClassCastException.
   */
  public static ItemCardsListAddNewCardBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemCardsListAddNewCardBinding((android.widget.TextView) rootView);
  }
}
