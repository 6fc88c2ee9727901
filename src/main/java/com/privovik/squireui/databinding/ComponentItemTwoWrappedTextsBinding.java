/*
 * Binds a LinearLayout row holding two TextViews, first_text and second_text. inflate inflates
 * without attaching, adds the view to parent when attachToParent is true, then calls bind. bind
 * looks up first_text before second_text and throws a NullPointerException naming the first one it
 * cannot find.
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

/** View binding of layout/component_item_two_wrapped_texts, written in the generated form. */
public final class ComponentItemTwoWrappedTextsBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView firstText;
  public final TextView secondText;

  public ComponentItemTwoWrappedTextsBinding(LinearLayout rootView, TextView firstText, TextView secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ComponentItemTwoWrappedTextsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.component_item_two_wrapped_texts, parent, false);
    if (attachToParent) parent.addView(view);
    return bind(view);
  }

  public static ComponentItemTwoWrappedTextsBinding bind(View view) {
    TextView firstText = ViewBindings.findChildViewById(view, R.id.first_text);
    if (firstText == null) throw missing(view, R.id.first_text);
    TextView secondText = ViewBindings.findChildViewById(view, R.id.second_text);
    if (secondText == null) throw missing(view, R.id.second_text);
    // Casting the root last means an absent text is reported before a wrong root type.
    return new ComponentItemTwoWrappedTextsBinding((LinearLayout) view, firstText, secondText);
  }

  /**
   * getResourceName turns the int ID back into its package:id/name string for the message.
   */
  private static NullPointerException missing(View view, int id) {
    return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
  }
}
