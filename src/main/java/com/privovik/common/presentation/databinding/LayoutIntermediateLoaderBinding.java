/*
 * Binds the views of the loader layout. inflate builds the layout and hands its root to bind,
 * which looks up the required progress indicator and throws with the missing ID's resource name if
 * it is absent.
 */
package com.privovik.common.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.privovik.common.presentation.R;

/**
 * Holds the views of layout_intermediate_loader.
 */
public final class LayoutIntermediateLoaderBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot. bind casts whatever view it is given to FrameLayout,
   * so a root of another type fails there with a ClassCastException.
   */
  private final FrameLayout rootView;

  public final CircularProgressIndicator progress;

  private LayoutIntermediateLoaderBinding(FrameLayout rootView, CircularProgressIndicator progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static LayoutIntermediateLoaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToParent false so that the root itself comes back, then added by hand
    // below. parent must therefore be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_intermediate_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutIntermediateLoaderBinding bind(View rootView) {
    // Searches the root's descendants for R.id.progress. Null means the layout lacks the view.
    CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, R.id.progress);
    if (progress == null) {
      String missingId = rootView.getResources().getResourceName(R.id.progress);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new LayoutIntermediateLoaderBinding((FrameLayout) rootView, progress);
  }
}
