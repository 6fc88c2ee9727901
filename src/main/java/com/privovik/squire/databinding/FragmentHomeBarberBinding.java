/*
 * Binds the barber home layout. inflate creates the tree from R.layout.fragment_home_barber and
 * calls bind, which finds six children in a fixed order and builds the binding with the
 * LinearLayout root. Lookups stop at the first missing view, and bind then throws a
 * NullPointerException whose message carries that view's resource name. A returned binding
 * therefore never has a null field.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.privovik.squire.R;
import com.privovik.squireui.list.SquireRecyclerView;

/**
 * Holds the views of the personal app's barber home (fragment_home_barber).
 */
public final class FragmentHomeBarberBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ProgressBar progress;

  public final TextView barberName;

  public final TextView shopName;

  public final MaterialButton bookButton;

  public final MaterialButton googlePlayButton;

  public final SquireRecyclerView list;

  private FragmentHomeBarberBinding(LinearLayout rootView, ProgressBar progress,
      TextView barberName, TextView shopName, MaterialButton bookButton,
      MaterialButton googlePlayButton, SquireRecyclerView list) {
    this.rootView = rootView;
    this.progress = progress;
    this.barberName = barberName;
    this.shopName = shopName;
    this.bookButton = bookButton;
    this.googlePlayButton = googlePlayButton;
    this.list = list;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentHomeBarberBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached so it still gets layout params from parent, then added by
    // hand only when attachToParent is true. parent may be null only when that flag is false.
    View root = inflater.inflate(R.layout.fragment_home_barber, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHomeBarberBinding bind(View rootView) {
    // id starts at the first id looked up and is overwritten before each later lookup, so on
    // failure it names the view that was missing.
    int id = R.id.progress;
    missingId: {
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      id = R.id.barberName;
      TextView barberName = ViewBindings.findChildViewById(rootView, id);
      if (barberName == null) {
        break missingId;
      }
      id = R.id.shopName;
      TextView shopName = ViewBindings.findChildViewById(rootView, id);
      if (shopName == null) {
        break missingId;
      }
      id = R.id.bookButton;
      MaterialButton bookButton = ViewBindings.findChildViewById(rootView, id);
      if (bookButton == null) {
        break missingId;
      }
      id = R.id.googlePlayButton;
      MaterialButton googlePlayButton = ViewBindings.findChildViewById(rootView, id);
      if (googlePlayButton == null) {
        break missingId;
      }
      id = R.id.list;
      SquireRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      // This line is reached only when all six lookups returned non-null. The cast requires the
      // layout's root to be a LinearLayout.
      return new FragmentHomeBarberBinding((LinearLayout) rootView, progress, barberName,
          shopName, bookButton, googlePlayButton, list);
    }
    // With list absent, for example, id is R.id.list here, and the message ends with that id's
    // full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
