/*
 * Binds the row with an icon, a title and a description: a LinearLayout root with one image and
 * two texts. inflate inflates the layout and passes it to bind, which looks each child up by ID
 * and throws a NullPointerException naming the missing ID, so fields are set on any binding it
 * returns.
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

/** View binding of layout/component_item_icon_title_detail, written in the generated form. */
public final class ComponentItemIconTitleDetailBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView icon;
  public final TextView description;
  public final TextView title;

  /**
   * The icon precedes the root in the parameters, differing from the field order; bind matches
   * this order.
   */
  public ComponentItemIconTitleDetailBinding(ImageView icon, LinearLayout rootView, TextView description, TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.description = description;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ComponentItemIconTitleDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.component_item_icon_title_detail, parent, false);
    if (attachToParent) parent.addView(view);
    return bind(view);
  }

  public static ComponentItemIconTitleDetailBinding bind(View view) {
    ImageView icon = ViewBindings.findChildViewById(view, R.id.icon);
    if (icon == null) throw missing(view, R.id.icon);
    // description is looked up before title, so if both are absent the error names description.
    TextView description = ViewBindings.findChildViewById(view, R.id.description);
    if (description == null) throw missing(view, R.id.description);
    TextView title = ViewBindings.findChildViewById(view, R.id.title);
    if (title == null) throw missing(view, R.id.title);
    return new ComponentItemIconTitleDetailBinding(icon, (LinearLayout) view, description, title);
  }

  private static NullPointerException missing(View view, int id) {
    return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
  }
}
