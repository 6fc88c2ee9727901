/*
 * Binds the icon-and-title row: a LinearLayout root holding an icon, a title, an action image and
 * a shimmer layout, all required. inflate creates the view and defers to bind, which resolves the
 * four children by ID in field order and throws a NullPointerException naming the first missing
 * one, so any binding it returns holds no null view.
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

/** View binding of layout/component_item_icon_title, written in the generated form. */
public final class ComponentItemIconTitleBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView action;
  public final ImageView icon;
  public final com.privovik.squireui.indicators.SquireShimmerLayout shimmer;
  public final TextView title;

  public ComponentItemIconTitleBinding(LinearLayout rootView, ImageView action, ImageView icon, com.privovik.squireui.indicators.SquireShimmerLayout shimmer, TextView title) {
    this.rootView = rootView;
    this.action = action;
    this.icon = icon;
    this.shimmer = shimmer;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ComponentItemIconTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.component_item_icon_title, parent, false);
    if (attachToParent) parent.addView(view);
    return bind(view);
  }

  public static ComponentItemIconTitleBinding bind(View view) {
    ImageView action = ViewBindings.findChildViewById(view, R.id.action);
    if (action == null) throw missing(view, R.id.action);
    ImageView icon = ViewBindings.findChildViewById(view, R.id.icon);
    if (icon == null) throw missing(view, R.id.icon);
    // Unlike the header row, the shimmer here is a child found by ID, not the root itself.
    com.privovik.squireui.indicators.SquireShimmerLayout shimmer = ViewBindings.findChildViewById(view, R.id.shimmer);
    if (shimmer == null) throw missing(view, R.id.shimmer);
    TextView title = ViewBindings.findChildViewById(view, R.id.title);
    if (title == null) throw missing(view, R.id.title);
    // The root cast assumes the layout's top view is a LinearLayout; anything else throws
    // ClassCastException.
    return new ComponentItemIconTitleBinding((LinearLayout) view, action, icon, shimmer, title);
  }

  private static NullPointerException missing(View view, int id) {
    // The exception is returned rather than thrown, so each check in bind reads as throw
    // missing(view, id) and the compiler sees the branch end.
    return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
  }
}
