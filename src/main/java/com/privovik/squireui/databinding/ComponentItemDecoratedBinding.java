/*
 * Wraps a layout whose root is a lone View with no children the binding knows of. bind needs no
 * lookups, and inflate only creates that view and optionally attaches it to the parent.
 */
package com.privovik.squireui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squireui.R;

/**
 * Holds the empty view of a row that only carries decorations (component_item_decorated).
 */
public final class ComponentItemDecoratedBinding implements ViewBinding {
  public final View rootView;

  private ComponentItemDecoratedBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ComponentItemDecoratedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the view gets the parent's layout params; attachToParent then adds
    // it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.component_item_decorated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ComponentItemDecoratedBinding bind(View rootView) {
    // Any View is accepted here, so binding cannot fail on the view's type.
    return new ComponentItemDecoratedBinding((View) rootView);
  }
}
