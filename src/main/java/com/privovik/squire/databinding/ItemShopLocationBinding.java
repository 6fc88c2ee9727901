/*
 * Binds the shop location row: a ConstraintLayout root with the shop image, the name text, the
 * details text and an action text. inflate builds item_shop_location and passes it to bind, which
 * finds the four children and stops at the first absent id with a NullPointerException naming it.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;

/**
 * Holds the views of the thank-you shop row (item_shop_location): the shop's picture, name and address, and its directions action.
 */
public final class ItemShopLocationBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * The field names differ from their ids: detailsText is location_view, actionButton is
   * location_action, shopImage is location_shop_image and nameText is location_title.
   */
  public final TextView detailsText;

  public final TextView actionButton;

  public final ImageView shopImage;

  public final TextView nameText;

  public ItemShopLocationBinding(ConstraintLayout rootView, TextView detailsText, TextView actionButton, ImageView shopImage, TextView nameText) {
    this.rootView = rootView;
    this.detailsText = detailsText;
    this.actionButton = actionButton;
    this.shopImage = shopImage;
    this.nameText = nameText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemShopLocationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_shop_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemShopLocationBinding bind(View rootView) {
    // Lookups run details, action, image, then title, and id follows each step. If only
    // location_title is absent, the first three lookups succeed and the message names
    // location_title.
    int id = R.id.location_view;
    missingId: {
      TextView detailsText = ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }
      id = R.id.location_action;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.location_shop_image;
      ImageView shopImage = ViewBindings.findChildViewById(rootView, id);
      if (shopImage == null) {
        break missingId;
      }
      id = R.id.location_title;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      return new ItemShopLocationBinding((ConstraintLayout) rootView, detailsText, actionButton, shopImage, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
