/*
 * Binds a row that is a single TextView, exposed as rootView and through getRoot. inflate inflates
 * without attaching and adds the view to parent on request. bind casts the root, throwing
 * ClassCastException for any other view type.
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
 * Holds the view of a row of body text (component_item_text_block).
 */
public final class ComponentItemTextBlockBinding implements ViewBinding {
  public final TextView rootView;

  private ComponentItemTextBlockBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ComponentItemTextBlockBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attaching only after inflating keeps the inflater's return value the TextView itself.
    View root = inflater.inflate(R.layout.component_item_text_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ComponentItemTextBlockBinding bind(View rootView) {
    return new ComponentItemTextBlockBinding((TextView) rootView);
  }
}
