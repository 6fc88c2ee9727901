/*
 * Wraps a layout whose root is itself the checkbox, so bind does no child lookups and stores the
 * same CheckBox as both root and checkbox.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import androidx.viewbinding.ViewBinding;
import com.privovik.squire.R;

/** View binding of layout/item_card_default_checkbox, written in the generated form. */
public final class ItemCardDefaultCheckboxBinding implements ViewBinding {
  private final CheckBox rootView;
  public final CheckBox checkbox;

  public ItemCardDefaultCheckboxBinding(CheckBox rootView, CheckBox checkbox) {
    this.rootView = rootView;
    this.checkbox = checkbox;
  }

  @Override
  public CheckBox getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true.
   */
  public static ItemCardDefaultCheckboxBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.item_card_default_checkbox, parent, false);
    if (attachToParent) parent.addView(view);
    return bind(view);
  }

  /**
   * The one cast serves both fields, so getRoot() and checkbox always refer to the same instance;
   * a view that is not a CheckBox throws ClassCastException.
   */
  public static ItemCardDefaultCheckboxBinding bind(View view) {
    return new ItemCardDefaultCheckboxBinding((CheckBox) view, (CheckBox) view);
  }
}
