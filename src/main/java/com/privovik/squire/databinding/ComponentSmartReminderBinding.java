/*
 * View binding for a merge layout, whose views go straight into a parent instead of under their
 * own root. inflate attaches them to the given parent and binds the parent, so getRoot returns
 * that parent. bind throws if the animation or banner view is missing.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.privovik.squire.R;

/** Holds the views of the smart reminder (component_smart_reminder, a merge layout inflated into its parent). */
public final class ComponentSmartReminderBinding implements ViewBinding {
  private final View rootView;

  public final LottieAnimationView animationView;

  public final TextView bannerView;

  private ComponentSmartReminderBinding(View rootView, LottieAnimationView animationView, TextView bannerView) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.bannerView = bannerView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ComponentSmartReminderBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // A merge layout needs a non-null parent. The two-argument inflate attaches the views to it,
    // and a null parent makes inflation throw InflateException.
    inflater.inflate(R.layout.component_smart_reminder, parent);
    return bind(parent);
  }

  public static ComponentSmartReminderBinding bind(View rootView) {
    int id = R.id.smartReminderAnimation;
    missingId: {
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }
      id = R.id.smartReminderBanner;
      TextView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }
      // rootView is kept as given, which after inflate is the parent, not a view this component
      // owns.
      return new ComponentSmartReminderBinding(rootView, animationView, bannerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
