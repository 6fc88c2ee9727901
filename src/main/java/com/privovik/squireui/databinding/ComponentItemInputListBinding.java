/*
 * Wraps a layout whose only view is a SquireListInput, which serves as the binding's root; inflate
 * creates it, and bind casts an existing view to that type.
 */
package com.privovik.squireui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squireui.R;

/** View binding of layout/component_item_input_list, written in the generated form. */
public final class ComponentItemInputListBinding implements ViewBinding {
  private final com.privovik.squireui.inputs.SquireListInput rootView;

  public ComponentItemInputListBinding(com.privovik.squireui.inputs.SquireListInput rootView) {
    this.rootView = rootView;
  }

  @Override
  public com.privovik.squireui.inputs.SquireListInput getRoot() {
    return rootView;
  }

  public static ComponentItemInputListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.component_item_input_list, parent, false);
    // Attaching needs a non-null parent; with attachToParent false the parent may be null and the
    // root gets no layout params from it.
    if (attachToParent) parent.addView(view);
    return bind(view);
  }

  public static ComponentItemInputListBinding bind(View view) {
    // No children are resolved; a view of another type throws ClassCastException.
    return new ComponentItemInputListBinding((com.privovik.squireui.inputs.SquireListInput) view);
  }
}
