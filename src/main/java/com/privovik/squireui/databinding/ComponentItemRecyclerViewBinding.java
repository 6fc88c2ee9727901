/*
 * Binds the row whose layout root is a SquireRecyclerView, exposing that list both as the public
 * rootView field and through getRoot. inflate creates it unattached and adds it to parent when
 * asked, and bind casts it with no child lookups.
 */
package com.privovik.squireui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squireui.R;
import com.privovik.squireui.list.SquireRecyclerView;

/**
 * Holds the list of a section row (component_item_recycler_view).
 */
public final class ComponentItemRecyclerViewBinding implements ViewBinding {
  public final SquireRecyclerView rootView;

  /**
   * The constructor is private, so instances come only from bind or inflate.
   */
  private ComponentItemRecyclerViewBinding(SquireRecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  public SquireRecyclerView getRoot() {
    return rootView;
  }

  public static ComponentItemRecyclerViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_item_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ComponentItemRecyclerViewBinding bind(View rootView) {
    return new ComponentItemRecyclerViewBinding((SquireRecyclerView) rootView);
  }
}
