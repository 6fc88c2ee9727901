/*
 * Wraps a layout consisting of a single SquireMultilineInput as its root; there are no child views
 * to find, so bind only casts and inflate only creates and maybe attaches.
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

/** View binding of layout/component_item_input_multiline, written in the generated form. */
public final class ComponentItemInputMultilineBinding implements ViewBinding {
  private final com.privovik.squireui.inputs.SquireMultilineInput rootView;

  public ComponentItemInputMultilineBinding(com.privovik.squireui.inputs.SquireMultilineInput rootView) {
    this.rootView = rootView;
  }

  @Override
  public com.privovik.squireui.inputs.SquireMultilineInput getRoot() {
    return rootView;
  }

  public static ComponentItemInputMultilineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.component_item_input_multiline, parent, false);
    // addView is called on the parent directly, so attachToParent true with a null parent throws
    // NullPointerException.
    if (attachToParent) parent.addView(view);
    return bind(view);
  }

  public static ComponentItemInputMultilineBinding bind(View view) {
    // A view of any other type fails here with ClassCastException instead of the missing-ID error
    // the multi-child bindings give.
    return new ComponentItemInputMultilineBinding((com.privovik.squireui.inputs.SquireMultilineInput) view);
  }
}
