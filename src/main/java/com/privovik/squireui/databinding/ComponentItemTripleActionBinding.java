/*
 * Binds a LinearLayout row of three TextViews found by first_action, second_action and
 * third_action. bind looks them up in that order and stops at the first absent one with a
 * NullPointerException naming its resource. Only when all three exist does it cast the root and
 * build the binding. inflate adds the detached view to parent when asked before calling bind.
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

/** View binding of layout/component_item_triple_action, written in the generated form. */
public final class ComponentItemTripleActionBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView firstAction;
  public final TextView secondAction;
  public final TextView thirdAction;

  public ComponentItemTripleActionBinding(LinearLayout rootView, TextView firstAction, TextView secondAction, TextView thirdAction) {
    this.rootView = rootView;
    this.firstAction = firstAction;
    this.secondAction = secondAction;
    this.thirdAction = thirdAction;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ComponentItemTripleActionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.component_item_triple_action, parent, false);
    if (attachToParent) parent.addView(view);
    return bind(view);
  }

  public static ComponentItemTripleActionBinding bind(View view) {
    // If second_action and third_action are both absent, the message names second_action, because
    // the lookups stop at the first failure.
    TextView firstAction = ViewBindings.findChildViewById(view, R.id.first_action);
    if (firstAction == null) throw missing(view, R.id.first_action);
    TextView secondAction = ViewBindings.findChildViewById(view, R.id.second_action);
    if (secondAction == null) throw missing(view, R.id.second_action);
    TextView thirdAction = ViewBindings.findChildViewById(view, R.id.third_action);
    if (thirdAction == null) throw missing(view, R.id.third_action);
    return new ComponentItemTripleActionBinding((LinearLayout) view, firstAction, secondAction, thirdAction);
  }

  /**
   * Builds the exception but leaves throwing to the caller, so each check stays one statement.
   */
  private static NullPointerException missing(View view, int id) {
    return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
  }
}
