/*
 * Binds the string-label row, where the layout root is the SquireStringLabelInput, so getRoot is
 * all the binding offers. inflate builds the view without a parent link and attaches it itself
 * when asked, and both paths finish in bind's cast.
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

/** View binding of layout/component_item_input_string_label, written in the generated form. */
public final class ComponentItemInputStringLabelBinding implements ViewBinding {
  private final com.privovik.squireui.inputs.SquireStringLabelInput rootView;

  public ComponentItemInputStringLabelBinding(com.privovik.squireui.inputs.SquireStringLabelInput rootView) {
    this.rootView = rootView;
  }

  @Override
  public com.privovik.squireui.inputs.SquireStringLabelInput getRoot() {
    return rootView;
  }

  public static ComponentItemInputStringLabelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.component_item_input_string_label, parent, false);
    // With attachToParent true a null parent throws NullPointerException here; with false, parent
    // may be null.
    if (attachToParent) parent.addView(view);
    return bind(view);
  }

  public static ComponentItemInputStringLabelBinding bind(View view) {
    return new ComponentItemInputStringLabelBinding((com.privovik.squireui.inputs.SquireStringLabelInput) view);
  }
}
