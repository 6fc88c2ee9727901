/*
 * Binds the home location shop row by inflating item_home_location_shop and resolving all eight
 * child views inside the private constructor, so inflate is the only way to get an instance. Each
 * lookup uses requireViewById, which throws instead of returning null when an id is absent, so a
 * built binding never holds a null view.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.privovik.squire.R;

/** Holds the views of item_home_location_shop (written by hand, in the form of the generated bindings). */
public final class ItemHomeLocationShopBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView locationPhoto;
  public final TextView badge;
  public final ImageView logo;
  public final TextView locationName;
  public final TextView locationAlias;
  public final TextView locationAddress;
  public final TextView locationDistance;
  public final MaterialButton primaryButton;

  private ItemHomeLocationShopBinding(LinearLayout rootView) {
    this.rootView = rootView;
    // requireViewById searches the root and its descendants. Its generic return type is inferred
    // from each field, so a view of the wrong type fails with ClassCastException.
    this.locationPhoto = rootView.requireViewById(R.id.locationPhoto);
    this.badge = rootView.requireViewById(R.id.badge);
    this.logo = rootView.requireViewById(R.id.logo);
    this.locationName = rootView.requireViewById(R.id.locationName);
    this.locationAlias = rootView.requireViewById(R.id.locationAlias);
    this.locationAddress = rootView.requireViewById(R.id.locationAddress);
    this.locationDistance = rootView.requireViewById(R.id.locationDistance);
    this.primaryButton = rootView.requireViewById(R.id.primaryButton);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemHomeLocationShopBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_location_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ItemHomeLocationShopBinding((LinearLayout) root);
  }
}
