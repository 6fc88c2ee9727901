/*
 * Gives typed access to the rich-input row, whose layout root is a SquireRichInput and which has
 * no child views to look up. inflate creates the view unattached, optionally adds it to parent,
 * and bind casts it.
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

/** View binding of layout/component_item_input_rich, written in the generated form. */
public final class ComponentItemInputRichBinding implements ViewBinding {
  private final com.privovik.squireui.inputs.SquireRichInput rootView;

  public ComponentItemInputRichBinding(com.privovik.squireui.inputs.SquireRichInput rootView) {
    this.rootView = rootView;
  }

  @Override
  public com.privovik.squireui.inputs.SquireRichInput getRoot() {
    return rootView;
  }

  public static ComponentItemInputRichBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.component_item_input_rich, parent, false);
    if (attachToParent) parent.addView(view);
    return bind(view);
  }

  public static ComponentItemInputRichBinding bind(View view) {
    // A view from any other layout fails here with ClassCastException, since the cast is the only
    // check made.
    return new ComponentItemInputRichBinding((com.privovik.squireui.inputs.SquireRichInput) view);
  }
}
