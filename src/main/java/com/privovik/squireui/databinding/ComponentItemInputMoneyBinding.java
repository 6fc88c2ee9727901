/*
 * Wraps a layout whose root is a single SquireMoneyInput; the binding holds just that view,
 * created by inflate or cast from an existing one by bind.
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

/** View binding of layout/component_item_input_money, written in the generated form. */
public final class ComponentItemInputMoneyBinding implements ViewBinding {
  private final com.privovik.squireui.inputs.SquireMoneyInput rootView;

  public ComponentItemInputMoneyBinding(com.privovik.squireui.inputs.SquireMoneyInput rootView) {
    this.rootView = rootView;
  }

  @Override
  public com.privovik.squireui.inputs.SquireMoneyInput getRoot() {
    return rootView;
  }

  public static ComponentItemInputMoneyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, so the input gets the parent's layout params
    // while this method decides on adding it.
    View view = inflater.inflate(R.layout.component_item_input_money, parent, false);
    if (attachToParent) parent.addView(view);
    return bind(view);
  }

  public static ComponentItemInputMoneyBinding bind(View view) {
    // The cast is the only check: a view that is not a SquireMoneyInput throws ClassCastException.
    return new ComponentItemInputMoneyBinding((com.privovik.squireui.inputs.SquireMoneyInput) view);
  }
}
