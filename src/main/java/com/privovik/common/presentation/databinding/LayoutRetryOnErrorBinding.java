/*
 * Binds the error layout's icon, message and button. inflate builds the layout and passes its root
 * to bind. bind looks the three views up in a fixed order and either wraps them with the root or
 * throws, naming the first one missing.
 */
package com.privovik.common.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.privovik.common.presentation.R;

/**
 * Holds the views of layout_retry_on_error.
 */
public final class LayoutRetryOnErrorBinding implements ViewBinding {
  /**
   * The layout's root. bind casts the view it is given to LinearLayout, so a root of another type
   * fails with a ClassCastException.
   */
  private final LinearLayout rootView;

  public final ImageView errorIcon;

  public final TextView errorMessage;

  public final MaterialButton errorToggle;

  private LayoutRetryOnErrorBinding(LinearLayout rootView, ImageView errorIcon,
      TextView errorMessage, MaterialButton errorToggle) {
    this.rootView = rootView;
    this.errorIcon = errorIcon;
    this.errorMessage = errorMessage;
    this.errorToggle = errorToggle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutRetryOnErrorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so that the root itself comes back. A null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.layout_retry_on_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutRetryOnErrorBinding bind(View rootView) {
    // id always holds the view currently being looked up, so a break leaves the labelled block
    // with id naming the missing view. For example, if errorMessage is absent, id is
    // R.id.errorMessage when the exception is built.
    int id = R.id.errorIcon;
    missingId: {
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }
      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }
      id = R.id.errorToggle;
      MaterialButton errorToggle = ViewBindings.findChildViewById(rootView, id);
      if (errorToggle == null) {
        break missingId;
      }
      // Reached only when all three lookups succeed; any break skips this and falls through to the
      // throw.
      return new LayoutRetryOnErrorBinding((LinearLayout) rootView, errorIcon, errorMessage,
          errorToggle);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
