/*
 * Binds the booking cart v2 layout, whose root is a FrameLayout, to twenty-seven descendants.
 * These include four BottomSheetMotionLayouts, the pieces inside them, the inset views and two
 * sub-layouts wrapped in their own bindings. inflate builds the tree from
 * R.layout.fragment_booking_cart_v2 and calls bind. bind resolves each id in field order and
 * either returns a binding with every field set or throws an exception naming the first id it
 * could not find. findChildViewById searches only below the root, so every field is a view
 * distinct from the root itself.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.motion.widget.BottomSheetMotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.privovik.squire.R;
import com.privovik.squire.screens.booking_flow_v3.cart.v2.view.BookingCartV2BackgroundView;
import com.privovik.squire.screens.booking_flow_v3.cart.view.CartNestedScrollView;

/**
 * Holds the views of the booking cart sheet, v2 (fragment_booking_cart_v2, inflated into the sheet's async stub): the minimized header, the appointments with their tips, the total and the step's buttons.
 */
public final class FragmentBookingCartV2Binding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to FrameLayout, so any other root class fails
   * with ClassCastException.
   */
  private final FrameLayout rootView;

  /**
   * A FrameLayout child with its own id, distinct from rootView even though both are FrameLayouts,
   * because the lookup never matches the root.
   */
  public final FrameLayout fragmentBookingCartV2;

  /**
   * Plain View fields such as tapCart, topInsets, headerMidSpace and bottomInsets only need to
   * exist, since any view class satisfies their typed assignment.
   */
  public final View tapCart;

  /**
   * Declared with the app's own BookingCartV2BackgroundView type, so the view under
   * R.id.cartBackground must be that class or a subclass, or bind throws ClassCastException.
   */
  public final BookingCartV2BackgroundView cartBackground;

  public final View topInsets;

  public final BottomSheetMotionLayout motionLayoutHeader;

  public final MaterialCardView minimizedCart;

  public final TextView minimizedTitle;

  public final TextView apptsCount;

  public final View headerMidSpace;

  public final TextView minimizedPrice;

  public final ProgressBar progress;

  public final ImageView closeCart;

  public final BottomSheetMotionLayout motionLayoutScrollable;

  /**
   * Typed as CartNestedScrollView, whereas the v1 binding expects the library NestedScrollView
   * under the same id name. Each binding accepts only its own class.
   */
  public final CartNestedScrollView nestedScrollView;

  public final TextView shopName;

  public final LinearLayout appointmentsContainer;

  /**
   * addGuestBanner and apptsLimitReached are bindings built from found views, so their inner views
   * are reached through them rather than through this class.
   */
  public final ItemBookingCartV2AddGuestBannerBinding addGuestBanner;

  public final ItemBookingCartV2ApptsLimitReachedBinding apptsLimitReached;

  public final BottomSheetMotionLayout motionLayoutFooter;

  /**
   * motionLayoutFooterContent is looked up from the root like every other field, not from inside
   * motionLayoutFooter, so its place in the tree does not matter to bind.
   */
  public final BottomSheetMotionLayout motionLayoutFooterContent;

  public final TextView totalPrice;

  public final TextView motionLayoutFooterText;

  public final LinearLayout buttonsContainer;

  public final Button buttonChooseTime;

  public final Button buttonNextAvailableTime;

  public final Button buttonToPayment;

  public final View bottomInsets;

  private FragmentBookingCartV2Binding(FrameLayout rootView, FrameLayout fragmentBookingCartV2, View tapCart, BookingCartV2BackgroundView cartBackground, View topInsets, BottomSheetMotionLayout motionLayoutHeader, MaterialCardView minimizedCart, TextView minimizedTitle, TextView apptsCount, View headerMidSpace, TextView minimizedPrice, ProgressBar progress, ImageView closeCart, BottomSheetMotionLayout motionLayoutScrollable, CartNestedScrollView nestedScrollView, TextView shopName, LinearLayout appointmentsContainer, ItemBookingCartV2AddGuestBannerBinding addGuestBanner, ItemBookingCartV2ApptsLimitReachedBinding apptsLimitReached, BottomSheetMotionLayout motionLayoutFooter, BottomSheetMotionLayout motionLayoutFooterContent, TextView totalPrice, TextView motionLayoutFooterText, LinearLayout buttonsContainer, Button buttonChooseTime, Button buttonNextAvailableTime, Button buttonToPayment, View bottomInsets) {
    this.rootView = rootView;
    this.fragmentBookingCartV2 = fragmentBookingCartV2;
    this.tapCart = tapCart;
    this.cartBackground = cartBackground;
    this.topInsets = topInsets;
    this.motionLayoutHeader = motionLayoutHeader;
    this.minimizedCart = minimizedCart;
    this.minimizedTitle = minimizedTitle;
    this.apptsCount = apptsCount;
    this.headerMidSpace = headerMidSpace;
    this.minimizedPrice = minimizedPrice;
    this.progress = progress;
    this.closeCart = closeCart;
    this.motionLayoutScrollable = motionLayoutScrollable;
    this.nestedScrollView = nestedScrollView;
    this.shopName = shopName;
    this.appointmentsContainer = appointmentsContainer;
    this.addGuestBanner = addGuestBanner;
    this.apptsLimitReached = apptsLimitReached;
    this.motionLayoutFooter = motionLayoutFooter;
    this.motionLayoutFooterContent = motionLayoutFooterContent;
    this.totalPrice = totalPrice;
    this.motionLayoutFooterText = motionLayoutFooterText;
    this.buttonsContainer = buttonsContainer;
    this.buttonChooseTime = buttonChooseTime;
    this.buttonNextAvailableTime = buttonNextAvailableTime;
    this.buttonToPayment = buttonToPayment;
    this.bottomInsets = bottomInsets;
  }

  /**
   * Narrows the return type to FrameLayout, matching the cast in bind.
   */
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentBookingCartV2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the parent only lends layout params. When attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_booking_cart_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentBookingCartV2Binding bind(View rootView) {
    // Has no initial value because the block's first statement assigns it, and every break follows
    // an assignment, so id is always set at the throw.
    int id;
    missingId: {
      // This is the first lookup, so a root that is not a ViewGroup, for which findChildViewById
      // returns null on every id, reports fragmentBookingCartV2.
      id = R.id.fragmentBookingCartV2;
      FrameLayout fragmentBookingCartV2 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBookingCartV2 == null) {
        break missingId;
      }
      id = R.id.tapCart;
      View tapCart = ViewBindings.findChildViewById(rootView, id);
      if (tapCart == null) {
        break missingId;
      }
      id = R.id.cartBackground;
      BookingCartV2BackgroundView cartBackground = ViewBindings.findChildViewById(rootView, id);
      if (cartBackground == null) {
        break missingId;
      }
      id = R.id.topInsets;
      View topInsets = ViewBindings.findChildViewById(rootView, id);
      if (topInsets == null) {
        break missingId;
      }
      id = R.id.motionLayoutHeader;
      BottomSheetMotionLayout motionLayoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (motionLayoutHeader == null) {
        break missingId;
      }
      id = R.id.minimizedCart;
      MaterialCardView minimizedCart = ViewBindings.findChildViewById(rootView, id);
      if (minimizedCart == null) {
        break missingId;
      }
      id = R.id.minimizedTitle;
      TextView minimizedTitle = ViewBindings.findChildViewById(rootView, id);
      if (minimizedTitle == null) {
        break missingId;
      }
      id = R.id.apptsCount;
      TextView apptsCount = ViewBindings.findChildViewById(rootView, id);
      if (apptsCount == null) {
        break missingId;
      }
      id = R.id.headerMidSpace;
      View headerMidSpace = ViewBindings.findChildViewById(rootView, id);
      if (headerMidSpace == null) {
        break missingId;
      }
      id = R.id.minimizedPrice;
      TextView minimizedPrice = ViewBindings.findChildViewById(rootView, id);
      if (minimizedPrice == null) {
        break missingId;
      }
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      id = R.id.closeCart;
      ImageView closeCart = ViewBindings.findChildViewById(rootView, id);
      if (closeCart == null) {
        break missingId;
      }
      id = R.id.motionLayoutScrollable;
      BottomSheetMotionLayout motionLayoutScrollable = ViewBindings.findChildViewById(rootView, id);
      if (motionLayoutScrollable == null) {
        break missingId;
      }
      id = R.id.nestedScrollView;
      CartNestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }
      id = R.id.shopName;
      TextView shopName = ViewBindings.findChildViewById(rootView, id);
      if (shopName == null) {
        break missingId;
      }
      // When more than one subtree carries R.id.appointmentsContainer, the match under the
      // earliest child of the root is the one kept.
      id = R.id.appointmentsContainer;
      LinearLayout appointmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (appointmentsContainer == null) {
        break missingId;
      }
      id = R.id.addGuestBanner;
      // Found as a plain View and null-checked before wrapping, so a missing banner is reported
      // under its own id rather than failing inside the nested bind.
      View addGuestBannerView = ViewBindings.findChildViewById(rootView, id);
      if (addGuestBannerView == null) {
        break missingId;
      }
      // An exception from the nested bind is not a break, so it propagates straight out of this
      // method and skips the missing-id message below.
      ItemBookingCartV2AddGuestBannerBinding addGuestBanner = ItemBookingCartV2AddGuestBannerBinding.bind(addGuestBannerView);
      id = R.id.apptsLimitReached;
      View apptsLimitReachedView = ViewBindings.findChildViewById(rootView, id);
      if (apptsLimitReachedView == null) {
        break missingId;
      }
      // Wrapped the same way as the guest banner. This lookup is reached only after the banner was
      // found.
      ItemBookingCartV2ApptsLimitReachedBinding apptsLimitReached = ItemBookingCartV2ApptsLimitReachedBinding.bind(apptsLimitReachedView);
      id = R.id.motionLayoutFooter;
      BottomSheetMotionLayout motionLayoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (motionLayoutFooter == null) {
        break missingId;
      }
      id = R.id.motionLayoutFooterContent;
      BottomSheetMotionLayout motionLayoutFooterContent = ViewBindings.findChildViewById(rootView, id);
      if (motionLayoutFooterContent == null) {
        break missingId;
      }
      id = R.id.totalPrice;
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }
      id = R.id.motionLayoutFooterText;
      TextView motionLayoutFooterText = ViewBindings.findChildViewById(rootView, id);
      if (motionLayoutFooterText == null) {
        break missingId;
      }
      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }
      id = R.id.buttonChooseTime;
      Button buttonChooseTime = ViewBindings.findChildViewById(rootView, id);
      if (buttonChooseTime == null) {
        break missingId;
      }
      id = R.id.buttonNextAvailableTime;
      Button buttonNextAvailableTime = ViewBindings.findChildViewById(rootView, id);
      if (buttonNextAvailableTime == null) {
        break missingId;
      }
      id = R.id.buttonToPayment;
      Button buttonToPayment = ViewBindings.findChildViewById(rootView, id);
      if (buttonToPayment == null) {
        break missingId;
      }
      // bottomInsets is checked last, so it is reported only when all twenty-six earlier views
      // were found.
      id = R.id.bottomInsets;
      View bottomInsets = ViewBindings.findChildViewById(rootView, id);
      if (bottomInsets == null) {
        break missingId;
      }
      // The argument order must match the constructor's parameters. Several parameters share a
      // type such as TextView, so the compiler would not catch a swapped pair.
      return new FragmentBookingCartV2Binding((FrameLayout) rootView, fragmentBookingCartV2, tapCart, cartBackground, topInsets, motionLayoutHeader, minimizedCart, minimizedTitle, apptsCount, headerMidSpace, minimizedPrice, progress, closeCart, motionLayoutScrollable, nestedScrollView, shopName, appointmentsContainer, addGuestBanner, apptsLimitReached, motionLayoutFooter, motionLayoutFooterContent, totalPrice, motionLayoutFooterText, buttonsContainer, buttonChooseTime, buttonNextAvailableTime, buttonToPayment, bottomInsets);
    }
    // For example, if both shopName and totalPrice were absent, id would still hold R.id.shopName
    // here, because the block stops at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
