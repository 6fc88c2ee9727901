/*
 * Binds the phone-input row, whose inflated root is the SquirePhoneInput itself, so the binding
 * holds just that root and looks up no children. inflate inflates the layout detached, adds it to
 * the parent on request, then passes the view to bind, which only casts it.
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

/** View binding of layout/component_item_input_phone, written in the generated form. */
public final class ComponentItemInputPhoneBinding implements ViewBinding {
  private final com.privovik.squireui.inputs.SquirePhoneInput rootView;

  public ComponentItemInputPhoneBinding(com.privovik.squireui.inputs.SquirePhoneInput rootView) {
    this.rootView = rootView;
  }

  @Override
  public com.privovik.squireui.inputs.SquirePhoneInput getRoot() {
    return rootView;
  }

  public static ComponentItemInputPhoneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the inflated root, not the parent, and that
    // root is what bind casts.
    View view = inflater.inflate(R.layout.component_item_input_phone, parent, false);
    if (attachToParent) parent.addView(view);
    return bind(view);
  }

  public static ComponentItemInputPhoneBinding bind(View view) {
    return new ComponentItemInputPhoneBinding((com.privovik.squireui.inputs.SquirePhoneInput) view);
  }
}
