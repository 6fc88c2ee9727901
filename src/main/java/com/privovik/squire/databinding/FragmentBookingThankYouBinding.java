/*
 * Binds the thank-you sheet layout. Its FrameLayout root holds the LinearLayout content, the
 * header views, a Lottie animation, a SquireRecyclerView and an overlay view. inflate produces the
 * tree, and bind checks the seven children in a fixed order, building the binding only when every
 * one is found.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.privovik.squire.R;
import com.privovik.squireui.list.SquireRecyclerView;

/**
 * Holds the views of the booking thank-you sheet (fragment_booking_thank_you): the header (title, close or loader), the checkmark animation, the list and the overlay the content fades in under.
 */
public final class FragmentBookingThankYouBinding implements ViewBinding {
  /**
   * Public, so callers can read the root directly as well as through getRoot; both give the same
   * FrameLayout.
   */
  public final FrameLayout rootView;

  public final LinearLayout rootThankYou;

  public final TextView title;

  /**
   * close, headerLoader and overlay are typed only as View, so only View methods are available on
   * them without a cast.
   */
  public final View close;

  public final View headerLoader;

  public final LottieAnimationView lottieView;

  public final SquireRecyclerView list;

  public final View overlay;

  private FragmentBookingThankYouBinding(FrameLayout rootView, LinearLayout rootThankYou, TextView title, View close, View headerLoader, LottieAnimationView lottieView, SquireRecyclerView list, View overlay) {
    this.rootView = rootView;
    this.rootThankYou = rootThankYou;
    this.title = title;
    this.close = close;
    this.headerLoader = headerLoader;
    this.lottieView = lottieView;
    this.list = list;
    this.overlay = overlay;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentBookingThankYouBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent still shapes the root's layout params, and
    // addView below attaches when asked.
    View root = inflater.inflate(R.layout.fragment_booking_thank_you, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentBookingThankYouBinding bind(View rootView) {
    // id starts at root_thank_you and moves through title, close, header_loader, lottie_view, list
    // and overlay; a break at any step leaves id on that view, so with lottie_view absent the
    // message names it.
    int id = R.id.root_thank_you;
    missingId: {
      LinearLayout rootThankYou = ViewBindings.findChildViewById(rootView, id);
      if (rootThankYou == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.close;
      View close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }
      id = R.id.header_loader;
      View headerLoader = ViewBindings.findChildViewById(rootView, id);
      if (headerLoader == null) {
        break missingId;
      }
      id = R.id.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }
      id = R.id.list;
      SquireRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }
      // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentBookingThankYouBinding((FrameLayout) rootView, rootThankYou, title, close, headerLoader, lottieView, list, overlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
