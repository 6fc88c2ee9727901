/*
 * Binds the views of fragment_bottom_sheet_list, a ConstraintLayout root with a title TextView, a
 * MaterialButton and a SquireRecyclerView. inflate creates the tree and bind resolves each child
 * in turn, throwing at the first one it cannot find, so a returned binding always has all three
 * views set.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;

/** View binding of layout/fragment_bottom_sheet_list, written in the generated form. */
public final class FragmentBottomSheetListBinding implements ViewBinding {
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;
  public final android.widget.TextView title;
  public final com.google.android.material.button.MaterialButton actionButton;
  public final com.privovik.squireui.list.SquireRecyclerView list;

  public FragmentBottomSheetListBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.TextView title, com.google.android.material.button.MaterialButton actionButton, com.privovik.squireui.list.SquireRecyclerView list) {
    this.rootView = rootView;
    this.title = title;
    this.actionButton = actionButton;
    this.list = list;
  }

  @Override
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentBottomSheetListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.fragment_bottom_sheet_list, parent, false);
    // Attachment is left to addView, so attachToParent true with a null parent fails here.
    if (attachToParent) parent.addView(view);
    return bind(view);
  }

  public static FragmentBottomSheetListBinding bind(View view) {
    android.widget.TextView title = ViewBindings.findChildViewById(view, R.id.title);
    // Each lookup fails fast through missing. The checks run title, then actionButton, then list,
    // so if title and list are both absent only title is reported.
    if (title == null) throw missing(view, R.id.title);
    com.google.android.material.button.MaterialButton actionButton = ViewBindings.findChildViewById(view, R.id.actionButton);
    if (actionButton == null) throw missing(view, R.id.actionButton);
    com.privovik.squireui.list.SquireRecyclerView list = ViewBindings.findChildViewById(view, R.id.list);
    if (list == null) throw missing(view, R.id.list);
    return new FragmentBottomSheetListBinding((androidx.constraintlayout.widget.ConstraintLayout) view, title, actionButton, list);
  }

  /**
   * Returns rather than throws the exception, so each caller writes throw and the compiler knows
   * that path ends there; the message carries the full resource name of id.
   */
  private static NullPointerException missing(View view, int id) {
    return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
  }
}
