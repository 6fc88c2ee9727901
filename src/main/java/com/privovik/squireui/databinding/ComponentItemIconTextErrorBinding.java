/*
 * Binds the error row: a LinearLayout root with an icon image and an error text. bind finds both
 * children by ID, throwing a NullPointerException that names the first one absent, then wraps them
 * with the root.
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

/** View binding of layout/component_item_icon_text_error, written in the generated form. */
public final class ComponentItemIconTextErrorBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView img;
  public final TextView errorText;

  /**
   * The image comes before the root in this constructor, unlike the field order; bind passes its
   * arguments in this order, and direct callers must do the same.
   */
  public ComponentItemIconTextErrorBinding(ImageView img, LinearLayout rootView, TextView errorText) {
    this.rootView = rootView;
    this.img = img;
    this.errorText = errorText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ComponentItemIconTextErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.component_item_icon_text_error, parent, false);
    if (attachToParent) parent.addView(view);
    return bind(view);
  }

  public static ComponentItemIconTextErrorBinding bind(View view) {
    ImageView img = ViewBindings.findChildViewById(view, R.id.img);
    if (img == null) throw missing(view, R.id.img);
    // The lookup uses the layout's ID error_text while the field is named errorText.
    TextView errorText = ViewBindings.findChildViewById(view, R.id.error_text);
    if (errorText == null) throw missing(view, R.id.error_text);
    return new ComponentItemIconTextErrorBinding(img, (LinearLayout) view, errorText);
  }

  private static NullPointerException missing(View view, int id) {
    return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
  }
}
