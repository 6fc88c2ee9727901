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

import app.html.n_2;

import u4.a_2;

/**
 * Holds the views of the navigation drawer layout. Every field is non-null once bind succeeds,
 * because bind throws rather than build with a missing view.
 */
public final class MainNavigationDrawerBinding implements a_2 {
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

  public MainNavigationDrawerBinding(ScrollView rootView,
      SquireAvatarView avatar, CloseButton closeButton,
      MaterialButton primaryButton, MaterialButton secondaryButton,
      View divider, TextView nameText, TextView emailText,
      TextView phoneText, TextView addressText, TextView locationText,
      LinearLayout menuList, NavigationView navigationMenu,
      MaterialTextView headerTitle, TextView footerText,
      LinearLayout footerList) {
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
  }

  @Override
  public View a() {
    return rootView;
  }

  /**
   * Finds each child by a fixed resource id, in the order below. The first lookup that yields null
   * ends the search, and the method throws instead of returning. Each cast also throws
   * ClassCastException if the view with that id has another type.
   */
  public static MainNavigationDrawerBinding bind(View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Breaking out of this block skips construction and falls through to the throw below.
    missingId: {
      id = 2131361984;
      SquireAvatarView avatar = (SquireAvatarView) n_2.j(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131362086;
      CloseButton closeButton = (CloseButton) n_2.j(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = 2131362101;
      MaterialButton primaryButton = (MaterialButton) n_2.j(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = 2131362328;
      MaterialButton secondaryButton = (MaterialButton) n_2.j(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = 2131362329;
      View divider = n_2.j(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131362733;
      TextView nameText = (TextView) n_2.j(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131362734;
      TextView emailText = (TextView) n_2.j(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = 2131362738;
      TextView phoneText = (TextView) n_2.j(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = 2131362739;
      TextView addressText = (TextView) n_2.j(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = 2131362737;
      TextView locationText = (TextView) n_2.j(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      // The root itself is cast only after ten lookups. A root that is not a ScrollView fails here
      // with ClassCastException, not with the missing-view message.
      ScrollView rootView_ = (ScrollView) rootView;

      id = 2131362809;
      LinearLayout menuList = (LinearLayout) n_2.j(rootView, id);
      if (menuList == null) {
        break missingId;
      }

      id = 2131362810;
      NavigationView navigationMenu = (NavigationView) n_2.j(rootView, id);
      if (navigationMenu == null) {
        break missingId;
      }

      id = 2131363249;
      MaterialTextView headerTitle = (MaterialTextView) n_2.j(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = 2131363366;
      TextView footerText = (TextView) n_2.j(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131363367;
      LinearLayout footerList = (LinearLayout) n_2.j(rootView, id);
      if (footerList == null) {
        break missingId;
      }

      return new MainNavigationDrawerBinding(rootView_, avatar, closeButton,
          primaryButton, secondaryButton, divider, nameText, emailText, phoneText, addressText,
          locationText, menuList, navigationMenu, headerTitle, footerText, footerList);
    }
    // getResourceName throws Resources.NotFoundException if the id has no name, and that exception
    // would replace this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
