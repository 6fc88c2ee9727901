/*
 * Wraps a layout whose root is a single TextView; bind does no lookups and stores that same view
 * as both the root and the text field.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.privovik.squire.R;

/** Holds the views of item_search_recent. */
public final class ItemSearchRecentBinding implements ViewBinding {
  private final android.widget.TextView rootView;

  public final android.widget.TextView text;

  private ItemSearchRecentBinding(android.widget.TextView rootView, android.widget.TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  public android.widget.TextView getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true.
   */
  public static ItemSearchRecentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_recent, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemSearchRecentBinding bind(View rootView) {
    // A view that is not a TextView throws ClassCastException here; text and getRoot() are always
    // the same instance.
    return new ItemSearchRecentBinding((android.widget.TextView) rootView, (android.widget.TextView) rootView);
  }
}
