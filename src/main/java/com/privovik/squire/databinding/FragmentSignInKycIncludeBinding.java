/*
 * Binds the sign-in kyc include: a title, a subtitle, a contacts label, phone and email buttons,
 * and an empty-state container with a message, under a LinearLayout root. The constructor is
 * private, so inflate and bind are the only ways in. inflate builds the tree from
 * fragment_sign_in_kyc_include, and bind resolves all seven children, throwing on the first one
 * absent.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;

/**
 * Holds the views of fragment_sign_in_kyc_include.
 */
public final class FragmentSignInKycIncludeBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView kycTitle;

  public final TextView kycSubtitle;

  public final TextView kycContactsLabel;

  public final Button phoneButton;

  public final Button emailButton;

  public final LinearLayout kycEmptyContainer;

  public final TextView kycEmptyMessage;

  private FragmentSignInKycIncludeBinding(LinearLayout rootView, TextView kycTitle, TextView kycSubtitle, TextView kycContactsLabel, Button phoneButton, Button emailButton, LinearLayout kycEmptyContainer, TextView kycEmptyMessage) {
    this.rootView = rootView;
    this.kycTitle = kycTitle;
    this.kycSubtitle = kycSubtitle;
    this.kycContactsLabel = kycContactsLabel;
    this.phoneButton = phoneButton;
    this.emailButton = emailButton;
    this.kycEmptyContainer = kycEmptyContainer;
    this.kycEmptyMessage = kycEmptyMessage;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, so bind is handed the layout root, then attaches it only if asked.
   * attachToParent true requires a non-null parent, or addView throws NullPointerException.
   */
  public static FragmentSignInKycIncludeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sign_in_kyc_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The seven lookups run in field order. A missing emailButton, for example, leaves id at
   * R.id.emailButton when the block is exited, so the message names the email button and the two
   * later views are never searched. The kycEmptyMessage lookup starts from rootView, not from
   * kycEmptyContainer, so it is found wherever it sits under the root.
   */
  public static FragmentSignInKycIncludeBinding bind(View rootView) {
    int id = 0;
    missingId: {
      id = R.id.kycTitle;
      TextView kycTitle = ViewBindings.findChildViewById(rootView, id);
      if (kycTitle == null) {
        break missingId;
      }
      id = R.id.kycSubtitle;
      TextView kycSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (kycSubtitle == null) {
        break missingId;
      }
      id = R.id.kycContactsLabel;
      TextView kycContactsLabel = ViewBindings.findChildViewById(rootView, id);
      if (kycContactsLabel == null) {
        break missingId;
      }
      id = R.id.phoneButton;
      Button phoneButton = ViewBindings.findChildViewById(rootView, id);
      if (phoneButton == null) {
        break missingId;
      }
      id = R.id.emailButton;
      Button emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }
      id = R.id.kycEmptyContainer;
      LinearLayout kycEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (kycEmptyContainer == null) {
        break missingId;
      }
      id = R.id.kycEmptyMessage;
      TextView kycEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (kycEmptyMessage == null) {
        break missingId;
      }
      return new FragmentSignInKycIncludeBinding((LinearLayout) rootView, kycTitle, kycSubtitle, kycContactsLabel, phoneButton, emailButton, kycEmptyContainer, kycEmptyMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
