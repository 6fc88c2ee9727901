/*
 * Wraps a layout made of one SquireEmailInput as its root: inflate creates it and optionally adds
 * it to the parent, while bind casts a view that already exists.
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

/** View binding of layout/component_item_input_email, written in the generated form. */
public final class ComponentItemInputEmailBinding implements ViewBinding {
  private final com.privovik.squireui.inputs.SquireEmailInput rootView;

  public ComponentItemInputEmailBinding(com.privovik.squireui.inputs.SquireEmailInput rootView) {
    this.rootView = rootView;
  }

  @Override
  public com.privovik.squireui.inputs.SquireEmailInput getRoot() {
    return rootView;
  }

  public static ComponentItemInputEmailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so it takes the parent's layout params, then added only when
    // asked.
    View view = inflater.inflate(R.layout.component_item_input_email, parent, false);
    if (attachToParent) parent.addView(view);
    return bind(view);
  }

  public static ComponentItemInputEmailBinding bind(View view) {
    // Any view other than a SquireEmailInput passed here throws ClassCastException.
    return new ComponentItemInputEmailBinding((com.privovik.squireui.inputs.SquireEmailInput) view);
  }
}
