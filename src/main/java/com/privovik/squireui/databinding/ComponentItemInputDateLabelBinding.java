/*
 * Wraps a layout consisting of a single SquireDateLabelInput; the binding's root is that input,
 * and bind only casts the given view to it.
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

/** View binding of layout/component_item_input_date_label, written in the generated form. */
public final class ComponentItemInputDateLabelBinding implements ViewBinding {
  private final com.privovik.squireui.inputs.SquireDateLabelInput rootView;

  public ComponentItemInputDateLabelBinding(com.privovik.squireui.inputs.SquireDateLabelInput rootView) {
    this.rootView = rootView;
  }

  @Override
  public com.privovik.squireui.inputs.SquireDateLabelInput getRoot() {
    return rootView;
  }

  public static ComponentItemInputDateLabelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.component_item_input_date_label, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) parent.addView(view);
    return bind(view);
  }

  public static ComponentItemInputDateLabelBinding bind(View view) {
    // There is no ID check as in the multi-child bindings: a wrong view type fails as
    // ClassCastException.
    return new ComponentItemInputDateLabelBinding((com.privovik.squireui.inputs.SquireDateLabelInput) view);
  }
}
