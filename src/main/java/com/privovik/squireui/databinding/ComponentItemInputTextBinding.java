/*
 * Binds the text-input row, where the inflated root is the SquireTextInput and holds everything
 * the binding exposes. Control runs through inflate, then an optional addView on the parent, then
 * bind, which casts without searching for children.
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

/** View binding of layout/component_item_input_text, written in the generated form. */
public final class ComponentItemInputTextBinding implements ViewBinding {
  private final com.privovik.squireui.inputs.SquireTextInput rootView;

  /**
   * The public constructor lets a caller wrap an existing SquireTextInput without going through
   * bind.
   */
  public ComponentItemInputTextBinding(com.privovik.squireui.inputs.SquireTextInput rootView) {
    this.rootView = rootView;
  }

  @Override
  public com.privovik.squireui.inputs.SquireTextInput getRoot() {
    return rootView;
  }

  public static ComponentItemInputTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.component_item_input_text, parent, false);
    if (attachToParent) parent.addView(view);
    return bind(view);
  }

  public static ComponentItemInputTextBinding bind(View view) {
    return new ComponentItemInputTextBinding((com.privovik.squireui.inputs.SquireTextInput) view);
  }
}
