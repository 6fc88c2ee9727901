/*
 * Binds the header row, whose root is a shimmer layout holding a title text and a link text. The
 * root is exposed twice, through getRoot() and through the shimmer field, so code that works with
 * the shimmer reaches the very object that is the row. bind resolves the two texts by ID and fails
 * fast on either one missing.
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

/** View binding of layout/component_item_header, written in the generated form. */
public final class ComponentItemHeaderBinding implements ViewBinding {
  private final com.privovik.squireui.indicators.SquireShimmerLayout rootView;
  public final com.privovik.squireui.indicators.SquireShimmerLayout shimmer;
  public final TextView link;
  public final TextView title;

  public ComponentItemHeaderBinding(com.privovik.squireui.indicators.SquireShimmerLayout rootView, TextView link, TextView title) {
    this.rootView = rootView;
    // shimmer is the same object as rootView, not a child, which is why bind looks up only link
    // and title.
    this.shimmer = rootView;
    this.link = link;
    this.title = title;
  }

  @Override
  public com.privovik.squireui.indicators.SquireShimmerLayout getRoot() {
    return rootView;
  }

  public static ComponentItemHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.component_item_header, parent, false);
    if (attachToParent) parent.addView(view);
    return bind(view);
  }

  public static ComponentItemHeaderBinding bind(View view) {
    TextView link = ViewBindings.findChildViewById(view, R.id.link);
    // A missing child throws at bind time with its ID named, rather than leaving a null field to
    // fail later.
    if (link == null) throw missing(view, R.id.link);
    TextView title = ViewBindings.findChildViewById(view, R.id.title);
    if (title == null) throw missing(view, R.id.title);
    // The cast expects the layout's top view to be a SquireShimmerLayout and throws
    // ClassCastException otherwise.
    return new ComponentItemHeaderBinding((com.privovik.squireui.indicators.SquireShimmerLayout) view, link, title);
  }

  private static NullPointerException missing(View view, int id) {
    return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
  }
}
