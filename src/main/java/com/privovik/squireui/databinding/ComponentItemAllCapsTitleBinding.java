/*
 * Wraps a layout whose root is itself a single TextView, so that view is both the root and the
 * only thing the binding holds. inflate creates the layout and hands it to bind, which wraps any
 * existing view of that type.
 */
package com.privovik.squireui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squireui.R;

/**
 * Holds the view of a section title in capitals (component_item_all_caps_title).
 */
public final class ComponentItemAllCapsTitleBinding implements ViewBinding {
  public final TextView rootView;

  private ComponentItemAllCapsTitleBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ComponentItemAllCapsTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the root take the parent's layout params, and the
    // flag below then decides attaching; a null parent with attachToParent true throws on addView.
    View root = inflater.inflate(R.layout.component_item_all_caps_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ComponentItemAllCapsTitleBinding bind(View rootView) {
    // There is no child lookup; a root that is not a TextView fails here with ClassCastException.
    return new ComponentItemAllCapsTitleBinding((TextView) rootView);
  }
}
