/*
 * Wraps a layout whose whole content is one SquireCardInput, so the binding holds only that root
 * and bind needs no child lookups, only a cast.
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

/** View binding of layout/component_item_input_card, written in the generated form. */
public final class ComponentItemInputCardBinding implements ViewBinding {
  private final com.privovik.squireui.inputs.SquireCardInput rootView;

  public ComponentItemInputCardBinding(com.privovik.squireui.inputs.SquireCardInput rootView) {
    this.rootView = rootView;
  }

  @Override
  public com.privovik.squireui.inputs.SquireCardInput getRoot() {
    return rootView;
  }

  public static ComponentItemInputCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the card input the parent's layout params;
    // attaching is left to the flag on the next line.
    View view = inflater.inflate(R.layout.component_item_input_card, parent, false);
    if (attachToParent) parent.addView(view);
    return bind(view);
  }

  public static ComponentItemInputCardBinding bind(View view) {
    // If the view's type is not SquireCardInput, the cast throws ClassCastException.
    return new ComponentItemInputCardBinding((com.privovik.squireui.inputs.SquireCardInput) view);
  }
}
