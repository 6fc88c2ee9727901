/*
 * Holds the splash layout's views as typed fields so the fragment reaches them without repeated
 * lookups. bind looks up the required ids in a fixed order, stops at the first view it cannot
 * find, and throws with that id's resource name. Only when all sixteen child views are found does
 * it cast the root to FrameLayout and build the binding, which getRoot then hands out.
 */
package com.privovik.splash.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.privovik.splash.R;
import com.privovik.squireui.indicators.SquireShimmerLayout;

/**
 * Holds the views of the splash (fragment_splash).
 */
public final class FragmentSplashBinding implements ViewBinding {
  /**
   * The layout's root, which getRoot returns; bind requires it to be a FrameLayout.
   */
  private final FrameLayout rootView;

  public final ImageView splashedContentView;

  public final View splashForeground;

  public final LottieAnimationView splashAnimation;

  public final SquireShimmerLayout splashSquireLogo;

  public final ImageView splashLogo;

  public final LinearLayout retry;

  public final TextView errorMessage;

  public final Button retryButton;

  public final Button updateLater;

  public final ImageView logoTopHalf;

  public final ImageView logoBottomHalf;

  public final View splashBullet;

  public final LinearLayout bottomContainer;

  public final LinearLayout versionContainer;

  public final TextView versionText;

  public final TextView flavor;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * present; no field is null.
   */
  private FragmentSplashBinding(FrameLayout rootView, ImageView splashedContentView, View splashForeground, LottieAnimationView splashAnimation, SquireShimmerLayout splashSquireLogo, ImageView splashLogo, LinearLayout retry, TextView errorMessage, Button retryButton, Button updateLater, ImageView logoTopHalf, ImageView logoBottomHalf, View splashBullet, LinearLayout bottomContainer, LinearLayout versionContainer, TextView versionText, TextView flavor) {
    this.rootView = rootView;
    this.splashedContentView = splashedContentView;
    this.splashForeground = splashForeground;
    this.splashAnimation = splashAnimation;
    this.splashSquireLogo = splashSquireLogo;
    this.splashLogo = splashLogo;
    this.retry = retry;
    this.errorMessage = errorMessage;
    this.retryButton = retryButton;
    this.updateLater = updateLater;
    this.logoTopHalf = logoTopHalf;
    this.logoBottomHalf = logoBottomHalf;
    this.splashBullet = splashBullet;
    this.bottomContainer = bottomContainer;
    this.versionContainer = versionContainer;
    this.versionText = versionText;
    this.flavor = flavor;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout.
   */
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Each id is looked up beneath rootView.
   */
  public static FragmentSplashBinding bind(View rootView) {
    // Holds the id currently being looked up, so the code after the block knows which one to name
    // when a lookup fails.
    int id;
    // The labelled block lets any missing view break out to the single throw after it; a run that
    // finds every view returns from inside the block.
    missingId: {
      // The lookups run in field order, so if several views are missing, only the first in this
      // order is reported.
      id = R.id.splashedContentView;
      ImageView splashedContentView = ViewBindings.findChildViewById(rootView, id);
      if (splashedContentView == null) {
        break missingId;
      }
      id = R.id.splashForeground;
      View splashForeground = ViewBindings.findChildViewById(rootView, id);
      if (splashForeground == null) {
        break missingId;
      }
      id = R.id.splashAnimation;
      LottieAnimationView splashAnimation = ViewBindings.findChildViewById(rootView, id);
      if (splashAnimation == null) {
        break missingId;
      }
      id = R.id.splashSquireLogo;
      SquireShimmerLayout splashSquireLogo = ViewBindings.findChildViewById(rootView, id);
      if (splashSquireLogo == null) {
        break missingId;
      }
      id = R.id.splashLogo;
      ImageView splashLogo = ViewBindings.findChildViewById(rootView, id);
      if (splashLogo == null) {
        break missingId;
      }
      id = R.id.retry;
      LinearLayout retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }
      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }
      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }
      id = R.id.updateLater;
      Button updateLater = ViewBindings.findChildViewById(rootView, id);
      if (updateLater == null) {
        break missingId;
      }
      id = R.id.logoTopHalf;
      ImageView logoTopHalf = ViewBindings.findChildViewById(rootView, id);
      if (logoTopHalf == null) {
        break missingId;
      }
      id = R.id.logoBottomHalf;
      ImageView logoBottomHalf = ViewBindings.findChildViewById(rootView, id);
      if (logoBottomHalf == null) {
        break missingId;
      }
      id = R.id.splashBullet;
      View splashBullet = ViewBindings.findChildViewById(rootView, id);
      if (splashBullet == null) {
        break missingId;
      }
      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }
      id = R.id.versionContainer;
      LinearLayout versionContainer = ViewBindings.findChildViewById(rootView, id);
      if (versionContainer == null) {
        break missingId;
      }
      id = R.id.versionText;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }
      id = R.id.flavor;
      TextView flavor = ViewBindings.findChildViewById(rootView, id);
      if (flavor == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a FrameLayout; it runs only after
      // every child view was found.
      return new FragmentSplashBinding((FrameLayout) rootView, splashedContentView, splashForeground, splashAnimation, splashSquireLogo, splashLogo, retry, errorMessage, retryButton, updateLater, logoTopHalf, logoBottomHalf, splashBullet, bottomContainer, versionContainer, versionText, flavor);
    }
    // getResourceName gives the id's full package:type/entry name, so the message points at the
    // exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, makes a layout that lacks a view fail at bind time
    // rather than at the view's first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
