/*
 * Wraps a layout whose root is a single TextView; inflate is the only entry point and casts the
 * inflated root directly, with no child lookups.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.privovik.squire.R;

/** Holds the view of item_home_location_show_more (written by hand, in the form of the generated bindings). */
public final class ItemHomeLocationShowMoreBinding implements ViewBinding {
  private final TextView rootView;

  private ItemHomeLocationShowMoreBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ItemHomeLocationShowMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The cast happens before addView, so a root that is not a TextView throws ClassCastException
    // before anything is attached.
    TextView root = (TextView) inflater.inflate(R.layout.item_home_location_show_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ItemHomeLocationShowMoreBinding(root);
  }
}
