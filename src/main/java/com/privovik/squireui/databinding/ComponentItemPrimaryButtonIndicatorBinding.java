/*
 * Binds a FrameLayout root holding a MaterialButton and a ProcessingIndicator, found by the IDs
 * button and progress. bind checks both before building the binding, so a binding made by bind
 * carries two non-null views. inflate inflates the layout detached, attaches it on request, then
 * calls bind.
 */
package com.privovik.squireui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squireui.R;

/** View binding of layout/component_item_primary_button_indicator, written in the generated form. */
public final class ComponentItemPrimaryButtonIndicatorBinding implements ViewBinding {
  private final android.widget.FrameLayout rootView;
  public final com.google.android.material.button.MaterialButton button;
  public final com.privovik.squireui.indicators.ProcessingIndicator progress;

  public ComponentItemPrimaryButtonIndicatorBinding(android.widget.FrameLayout rootView, com.google.android.material.button.MaterialButton button, com.privovik.squireui.indicators.ProcessingIndicator progress) {
    this.rootView = rootView;
    this.button = button;
    this.progress = progress;
  }

  @Override
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  public static ComponentItemPrimaryButtonIndicatorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.component_item_primary_button_indicator, parent, false);
    if (attachToParent) parent.addView(view);
    return bind(view);
  }

  public static ComponentItemPrimaryButtonIndicatorBinding bind(View view) {
    // The button is checked first, so when both views are absent the error names button.
    com.google.android.material.button.MaterialButton button = ViewBindings.findChildViewById(view, R.id.button);
    if (button == null) throw missing(view, R.id.button);
    com.privovik.squireui.indicators.ProcessingIndicator progress = ViewBindings.findChildViewById(view, R.id.progress);
    if (progress == null) throw missing(view, R.id.progress);
    // The root cast expects a FrameLayout and throws ClassCastException for any other root type.
    return new ComponentItemPrimaryButtonIndicatorBinding((android.widget.FrameLayout) view, button, progress);
  }

  /**
   * Returns instead of throwing, so each check reads as throw missing(...). The message carries
   * the resource name of the absent ID.
   */
  private static NullPointerException missing(View view, int id) {
    return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
  }
}
