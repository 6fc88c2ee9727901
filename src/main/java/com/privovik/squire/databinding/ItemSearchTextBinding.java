/*
 * Wraps item_search_text, whose root is one TextView, so the root doubles as the text field and
 * bind needs no child lookups.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.privovik.squire.R;

/** Holds the views of item_search_text. */
public final class ItemSearchTextBinding implements ViewBinding {
  private final android.widget.TextView rootView;

  public final android.widget.TextView text;

  private ItemSearchTextBinding(android.widget.TextView rootView, android.widget.TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  public android.widget.TextView getRoot() {
    return rootView;
  }

  public static ItemSearchTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_text, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemSearchTextBinding bind(View rootView) {
    // Both fields come from one cast of rootView, so changing text changes the root itself; a root
    // of another type throws ClassCastException.
    return new ItemSearchTextBinding((android.widget.TextView) rootView, (android.widget.TextView) rootView);
  }
}
