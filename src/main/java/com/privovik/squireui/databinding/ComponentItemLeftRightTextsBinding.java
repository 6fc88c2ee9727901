/*
 * Binds a horizontal row of two TextViews under a LinearLayout root. inflate creates the view
 * detached, optionally adds it to parent, and hands it to bind, which finds left_text and then
 * right_text and fails with the resource name of the first one it cannot find.
 */
package com.privovik.squireui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squireui.R;

/**
 * Holds the views of a row of two texts (component_item_left_right_texts): one at each edge.
 */
public final class ComponentItemLeftRightTextsBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView leftText;

  public final TextView rightText;

  private ComponentItemLeftRightTextsBinding(LinearLayout rootView, TextView leftText, TextView rightText) {
    this.rootView = rootView;
    this.leftText = leftText;
    this.rightText = rightText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ComponentItemLeftRightTextsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_item_left_right_texts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ComponentItemLeftRightTextsBinding bind(View rootView) {
    // id always holds the ID being searched, so after a break it names the view that was not
    // found.
    int id = R.id.left_text;
    missingId: {
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }
      id = R.id.right_text;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }
      return new ComponentItemLeftRightTextsBinding((LinearLayout) rootView, leftText, rightText);
    }
    // The message names the absent view. For example, if left_text is found but right_text is not,
    // id was already set to R.id.right_text, so that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
