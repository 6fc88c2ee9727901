/*
 * Binds the Text-label row, whose root view is a SquireTextLabelInput and which exposes no child
 * fields. inflate inflates the layout unattached, adds the view to parent only when attachToParent
 * is true, and returns bind's result, a cast of that same root.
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

/** View binding of layout/component_item_input_text_label, written in the generated form. */
public final class ComponentItemInputTextLabelBinding implements ViewBinding {
  private final com.privovik.squireui.inputs.SquireTextLabelInput rootView;

  public ComponentItemInputTextLabelBinding(com.privovik.squireui.inputs.SquireTextLabelInput rootView) {
    this.rootView = rootView;
  }

  @Override
  public com.privovik.squireui.inputs.SquireTextLabelInput getRoot() {
    return rootView;
  }

  public static ComponentItemInputTextLabelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding afterwards keeps the returned view the layout root rather than
    // the parent.
    View view = inflater.inflate(R.layout.component_item_input_text_label, parent, false);
    if (attachToParent) parent.addView(view);
    return bind(view);
  }

  public static ComponentItemInputTextLabelBinding bind(View view) {
    return new ComponentItemInputTextLabelBinding((com.privovik.squireui.inputs.SquireTextLabelInput) view);
  }
}
