/*
 * Binds the booking cart v1 layout, whose root is a LinearLayout, to nineteen child views. Three
 * of them are row containers, each wrapped in its own ItemBookingCartRowTitleValueBinding. inflate
 * builds the tree from R.layout.fragment_booking_cart_v1 and passes it to bind. bind walks the ids
 * in field order, wraps the three row containers as it reaches them, and either returns a binding
 * with every field set or throws an exception naming the first id it could not find. The private
 * constructor leaves inflate and bind as the only entry points.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;
import com.privovik.squireui.images.SquireAvatarView;

/**
 * Holds the views of the booking cart sheet, v1 (fragment_booking_cart_v1): the shop and barber, services, time, tips, total and the step's buttons.
 */
public final class FragmentBookingCartV1Binding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * This is the first lookup in bind, so a root with no matching children, or one that is not a
   * ViewGroup, reports this id.
   */
  public final NestedScrollView nestedScrollView;

  /**
   * Required alongside avatarForBarber: bind fails if either one is absent.
   */
  public final ImageView avatarForAnyBarber;

  public final SquireAvatarView avatarForBarber;

  public final TextView shopName;

  public final TextView barberName;

  public final TextView servicesCost;

  /**
   * Holds a nested binding rather than a view. It is built by passing the view found under
   * R.id.mainServiceContainer to that binding's bind, and callers reach the row's own children
   * through it.
   */
  public final ItemBookingCartRowTitleValueBinding mainServiceContainer;

  /**
   * The collapsed and expanded service containers are separate views, and bind requires both.
   */
  public final LinearLayout otherServicesCollapsedContainer;

  public final LinearLayout otherServicesExpandedContainer;

  /**
   * timeContainer and tipInfoContainer use the same row binding type as mainServiceContainer, each
   * built from a different found view.
   */
  public final ItemBookingCartRowTitleValueBinding timeContainer;

  public final ItemBookingCartRowTitleValueBinding tipInfoContainer;

  public final LinearLayout tipChangeContainer;

  public final TextView motionLayoutFooterText;

  public final TextView totalPrice;

  public final Button buttonChooseTime;

  public final Button buttonNextAvailableTime;

  public final Button buttonImDone;

  public final Button buttonToPayment;

  public final Button buttonDelete;

  /**
   * Only bind calls this private constructor, and only after every lookup has succeeded, so no
   * argument reaching it is null.
   */
  private FragmentBookingCartV1Binding(LinearLayout rootView, NestedScrollView nestedScrollView, ImageView avatarForAnyBarber, SquireAvatarView avatarForBarber, TextView shopName, TextView barberName, TextView servicesCost, ItemBookingCartRowTitleValueBinding mainServiceContainer, LinearLayout otherServicesCollapsedContainer, LinearLayout otherServicesExpandedContainer, ItemBookingCartRowTitleValueBinding timeContainer, ItemBookingCartRowTitleValueBinding tipInfoContainer, LinearLayout tipChangeContainer, TextView motionLayoutFooterText, TextView totalPrice, Button buttonChooseTime, Button buttonNextAvailableTime, Button buttonImDone, Button buttonToPayment, Button buttonDelete) {
    this.rootView = rootView;
    this.nestedScrollView = nestedScrollView;
    this.avatarForAnyBarber = avatarForAnyBarber;
    this.avatarForBarber = avatarForBarber;
    this.shopName = shopName;
    this.barberName = barberName;
    this.servicesCost = servicesCost;
    this.mainServiceContainer = mainServiceContainer;
    this.otherServicesCollapsedContainer = otherServicesCollapsedContainer;
    this.otherServicesExpandedContainer = otherServicesExpandedContainer;
    this.timeContainer = timeContainer;
    this.tipInfoContainer = tipInfoContainer;
    this.tipChangeContainer = tipChangeContainer;
    this.motionLayoutFooterText = motionLayoutFooterText;
    this.totalPrice = totalPrice;
    this.buttonChooseTime = buttonChooseTime;
    this.buttonNextAvailableTime = buttonNextAvailableTime;
    this.buttonImDone = buttonImDone;
    this.buttonToPayment = buttonToPayment;
    this.buttonDelete = buttonDelete;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, the type that bind casts the root to.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentBookingCartV1Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent's layout params while leaving attachment to the explicit
    // addView below. If attachToParent is true and parent is null, that addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_booking_cart_v1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentBookingCartV1Binding bind(View rootView) {
    // Left unassigned here because the labeled block sets it before any read. Each lookup
    // overwrites it first, so at the throw it names the view that was not found.
    int id;
    missingId: {
      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }
      id = R.id.avatarForAnyBarber;
      ImageView avatarForAnyBarber = ViewBindings.findChildViewById(rootView, id);
      if (avatarForAnyBarber == null) {
        break missingId;
      }
      id = R.id.avatarForBarber;
      SquireAvatarView avatarForBarber = ViewBindings.findChildViewById(rootView, id);
      if (avatarForBarber == null) {
        break missingId;
      }
      id = R.id.shopName;
      TextView shopName = ViewBindings.findChildViewById(rootView, id);
      if (shopName == null) {
        break missingId;
      }
      id = R.id.barberName;
      TextView barberName = ViewBindings.findChildViewById(rootView, id);
      if (barberName == null) {
        break missingId;
      }
      id = R.id.servicesCost;
      TextView servicesCost = ViewBindings.findChildViewById(rootView, id);
      if (servicesCost == null) {
        break missingId;
      }
      id = R.id.mainServiceContainer;
      // Fetched as a plain View because the field holds a binding, not a view. The null check must
      // come before the nested bind so that a missing container is reported under its own id.
      View mainServiceContainerView = ViewBindings.findChildViewById(rootView, id);
      if (mainServiceContainerView == null) {
        break missingId;
      }
      // Any exception thrown inside this nested bind is not a break, so this block does not catch
      // it and it propagates out of this method.
      ItemBookingCartRowTitleValueBinding mainServiceContainer = ItemBookingCartRowTitleValueBinding.bind(mainServiceContainerView);
      id = R.id.otherServicesCollapsedContainer;
      LinearLayout otherServicesCollapsedContainer = ViewBindings.findChildViewById(rootView, id);
      if (otherServicesCollapsedContainer == null) {
        break missingId;
      }
      id = R.id.otherServicesExpandedContainer;
      LinearLayout otherServicesExpandedContainer = ViewBindings.findChildViewById(rootView, id);
      if (otherServicesExpandedContainer == null) {
        break missingId;
      }
      id = R.id.timeContainer;
      // Same two-step pattern as the main service row: find the container, then wrap it after the
      // null check.
      View timeContainerView = ViewBindings.findChildViewById(rootView, id);
      if (timeContainerView == null) {
        break missingId;
      }
      ItemBookingCartRowTitleValueBinding timeContainer = ItemBookingCartRowTitleValueBinding.bind(timeContainerView);
      id = R.id.tipInfoContainer;
      View tipInfoContainerView = ViewBindings.findChildViewById(rootView, id);
      if (tipInfoContainerView == null) {
        break missingId;
      }
      ItemBookingCartRowTitleValueBinding tipInfoContainer = ItemBookingCartRowTitleValueBinding.bind(tipInfoContainerView);
      id = R.id.tipChangeContainer;
      LinearLayout tipChangeContainer = ViewBindings.findChildViewById(rootView, id);
      if (tipChangeContainer == null) {
        break missingId;
      }
      id = R.id.motionLayoutFooterText;
      TextView motionLayoutFooterText = ViewBindings.findChildViewById(rootView, id);
      if (motionLayoutFooterText == null) {
        break missingId;
      }
      id = R.id.totalPrice;
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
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
      id = R.id.buttonImDone;
      Button buttonImDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonImDone == null) {
        break missingId;
      }
      id = R.id.buttonToPayment;
      Button buttonToPayment = ViewBindings.findChildViewById(rootView, id);
      if (buttonToPayment == null) {
        break missingId;
      }
      // buttonDelete is the last lookup, so it is reported only when every earlier view was found.
      id = R.id.buttonDelete;
      Button buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }
      return new FragmentBookingCartV1Binding((LinearLayout) rootView, nestedScrollView, avatarForAnyBarber, avatarForBarber, shopName, barberName, servicesCost, mainServiceContainer, otherServicesCollapsedContainer, otherServicesExpandedContainer, timeContainer, tipInfoContainer, tipChangeContainer, motionLayoutFooterText, totalPrice, buttonChooseTime, buttonNextAvailableTime, buttonImDone, buttonToPayment, buttonDelete);
    }
    // For example, if a layout lacks both shopName and totalPrice, the break happens at shopName,
    // so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
