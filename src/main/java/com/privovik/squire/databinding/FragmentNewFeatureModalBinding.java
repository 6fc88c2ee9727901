/*
 * Binds the new-feature modal. bind takes an already inflated root, finds the close icon, image,
 * title, description and primary button under it, and stores them with the root. A missing view
 * stops the lookups and makes bind throw a NullPointerException carrying that view's resource
 * name.
 */
package com.privovik.squire.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovik.squire.R;

/**
 * Holds the views of the new-feature modal (fragment_new_feature_modal).
 */
public final class FragmentNewFeatureModalBinding implements ViewBinding {
  /**
   * The root is stored as container, and getRoot returns this same field, so it plays both roles.
   */
  public final LinearLayout container;

  public final ImageView closeIcon;

  public final ImageView image;

  public final TextView title;

  public final TextView description;

  public final Button primaryButton;

  private FragmentNewFeatureModalBinding(LinearLayout container, ImageView closeIcon, ImageView image,
      TextView title, TextView description, Button primaryButton) {
    this.container = container;
    this.closeIcon = closeIcon;
    this.image = image;
    this.title = title;
    this.description = description;
    this.primaryButton = primaryButton;
  }

  @Override
  public LinearLayout getRoot() {
    return container;
  }

  public static FragmentNewFeatureModalBinding bind(View rootView) {
    // id starts at the close icon's id and is replaced before each later lookup, so it points at
    // the view being checked when a break happens.
    int id = R.id.closeIcon;
    missingId: {
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      id = R.id.primaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }
      // The cast requires a LinearLayout root. bind is this class's only factory, so the caller
      // must supply a view already inflated from the modal's layout.
      return new FragmentNewFeatureModalBinding((LinearLayout) rootView, closeIcon, image, title,
          description, primaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
