/*
 * Binds the flagship home layout, whose root is a DrawerLayout. bind finds four views under that
 * root: the container, the menu button, the sign-in button and the navigation drawer view. It then
 * builds a nested MainNavigationDrawerBinding from the drawer view. If any lookup comes back null,
 * bind throws a NullPointerException naming that id.
 */
package com.privovik.squire.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.privovik.squire.R;

/**
 * Holds the views of the flagship home (fragment_home_main_flow): the flow's container, the menu
 * and sign-in buttons over it, and the drawer.
 */
public final class FragmentHomeMainFlowBinding implements ViewBinding {
  private final DrawerLayout rootView;

  public final DrawerLayout drawerLayout;

  public final FrameLayout container;

  public final ImageButton buttonMenu;

  public final MaterialButton buttonSignInSignUp;

  public final MainNavigationDrawerBinding navigationDrawer;

  private FragmentHomeMainFlowBinding(DrawerLayout rootView, FrameLayout container,
      ImageButton buttonMenu, MaterialButton buttonSignInSignUp,
      MainNavigationDrawerBinding navigationDrawer) {
    this.rootView = rootView;
    // drawerLayout is the root itself exposed under a second name, so both fields refer to the
    // same object.
    this.drawerLayout = rootView;
    this.container = container;
    this.buttonMenu = buttonMenu;
    this.buttonSignInSignUp = buttonSignInSignUp;
    this.navigationDrawer = navigationDrawer;
  }

  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }

  public static FragmentHomeMainFlowBinding bind(View rootView) {
    // id tracks the view being looked up, so the throw below reports whichever lookup failed
    // first.
    int id = R.id.container;
    missingId: {
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.buttonMenu;
      ImageButton buttonMenu = ViewBindings.findChildViewById(rootView, id);
      if (buttonMenu == null) {
        break missingId;
      }
      id = R.id.buttonSignInSignUp;
      MaterialButton buttonSignInSignUp = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignInSignUp == null) {
        break missingId;
      }
      id = R.id.navigationDrawer;
      // This is typed as a plain View because it is handed whole to
      // MainNavigationDrawerBinding.bind rather than stored directly.
      View navigationDrawer = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawer == null) {
        break missingId;
      }
      // The nested bind runs only after all four lookups succeed. The cast requires a DrawerLayout
      // root.
      return new FragmentHomeMainFlowBinding((DrawerLayout) rootView, container,
          buttonMenu, buttonSignInSignUp, MainNavigationDrawerBinding.bind(navigationDrawer));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
