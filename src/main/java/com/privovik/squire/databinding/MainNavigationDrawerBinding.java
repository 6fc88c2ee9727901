/*
 * Binds a navigation drawer layout, whose root must be a ScrollView, to typed references to its
 * child views. bind looks up each required child by resource id in a fixed order and stops at the
 * first one that is absent, throwing a NullPointerException that names that id's resource. When
 * every lookup succeeds, the views are passed to the constructor, which keeps them in public final
 * fields, and getRoot hands back the ScrollView. The binding holds no other state and does no work
 * after it is built.
 */
package com.privovik.squire.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.privovik.squireui.buttons.CloseButton;
import com.privovik.squireui.images.SquireAvatarView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovik.squire.R;

/**
 * Every field is final and assigned once in the constructor, so the view references never change
 * after a binding is created.
 */
public final class MainNavigationDrawerBinding implements ViewBinding {
  /**
   * Root of the bound layout; getRoot returns it typed as ScrollView rather than plain View.
   */
  public final ScrollView rootView;

  public final SquireAvatarView avatar;

  public final CloseButton closeButton;

  public final MaterialButton primaryButton;

  public final MaterialButton secondaryButton;

  public final View divider;

  public final TextView nameText;

  public final TextView emailText;

  public final TextView phoneText;

  public final TextView addressText;

  public final TextView locationText;

  public final LinearLayout menuList;

  public final NavigationView navigationMenu;

  public final MaterialTextView headerTitle;

  public final TextView footerText;

  public final LinearLayout footerList;

  public final TextView disconnectFromBarber;

  public final View disconnectFromBarberDivider;

  public final LinearLayout navigationInternalViewGroup;

  /**
   * Stores each reference as given, with no null checks; bind passes only views it has found, but
   * views handed to this constructor directly are kept even if null.
   */
  public MainNavigationDrawerBinding(ScrollView rootView,
      SquireAvatarView avatar, CloseButton closeButton,
      MaterialButton primaryButton, MaterialButton secondaryButton,
      View divider, TextView nameText, TextView emailText,
      TextView phoneText, TextView addressText, TextView locationText,
      LinearLayout menuList, NavigationView navigationMenu,
      MaterialTextView headerTitle, TextView footerText,
      LinearLayout footerList, TextView disconnectFromBarber, View disconnectFromBarberDivider,
      LinearLayout navigationInternalViewGroup) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.closeButton = closeButton;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.divider = divider;
    this.nameText = nameText;
    this.emailText = emailText;
    this.phoneText = phoneText;
    this.addressText = addressText;
    this.locationText = locationText;
    this.menuList = menuList;
    this.navigationMenu = navigationMenu;
    this.headerTitle = headerTitle;
    this.footerText = footerText;
    this.footerList = footerList;
    this.disconnectFromBarber = disconnectFromBarber;
    this.disconnectFromBarberDivider = disconnectFromBarberDivider;
    this.navigationInternalViewGroup = navigationInternalViewGroup;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Expects the inflated drawer layout as rootView, and ViewBindings.findChildViewById searches
   * below it for each id. Each result is cast to the expected class, so a view found under the
   * right id but of another type fails with a ClassCastException instead of the missing-view
   * message.
   */
  public static MainNavigationDrawerBinding bind(View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Any break missingId skips the return and falls through to the throw, so a binding is
    // returned only when all eighteen lookups succeed. For example, if the avatar is found but the
    // close button is not, id still holds the close button's id at the break, and that is the
    // resource named in the error.
    missingId: {
      id = 2131361984;
      SquireAvatarView avatar = (SquireAvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131362086;
      CloseButton closeButton = (CloseButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = 2131362101;
      MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = 2131362328;
      MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = 2131362329;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131362733;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131362734;
      TextView emailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = 2131362738;
      TextView phoneText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = 2131362739;
      TextView addressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = 2131362737;
      TextView locationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      // The root is cast to ScrollView only here, after the first ten lookups; a root of another
      // type raises a ClassCastException at this point.
      ScrollView rootView_ = (ScrollView) rootView;

      id = 2131362809;
      LinearLayout menuList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menuList == null) {
        break missingId;
      }

      id = 2131362810;
      NavigationView navigationMenu = (NavigationView) ViewBindings.findChildViewById(rootView, id);
      if (navigationMenu == null) {
        break missingId;
      }

      id = 2131363249;
      MaterialTextView headerTitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = 2131363366;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131363367;
      LinearLayout footerList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerList == null) {
        break missingId;
      }

      // These last three ids are read from R.id fields, and their lookup and failure handling
      // match the literal ids above.
      id = R.id.disconnectFromBarber;
      TextView disconnectFromBarber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (disconnectFromBarber == null) {
        break missingId;
      }

      id = R.id.disconnectFromBarberDivider;
      View disconnectFromBarberDivider = ViewBindings.findChildViewById(rootView, id);
      if (disconnectFromBarberDivider == null) {
        break missingId;
      }

      id = R.id.navigationInternalViewGroup;
      LinearLayout navigationInternalViewGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (navigationInternalViewGroup == null) {
        break missingId;
      }

      // Nineteen views in constructor order, starting with the cast root rather than the raw View
      // parameter.
      return new MainNavigationDrawerBinding(rootView_, avatar, closeButton,
          primaryButton, secondaryButton, divider, nameText, emailText, phoneText, addressText,
          locationText, menuList, navigationMenu, headerTitle, footerText, footerList,
          disconnectFromBarber, disconnectFromBarberDivider, navigationInternalViewGroup);
    }
    // Reached only after a break; getResourceName turns the last id tried into its full
    // package:type/entry name, and throws Resources.NotFoundException if no resource has that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
