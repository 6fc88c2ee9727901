/*
 * Stores window insets on the DrawerLayout host and records whether a top inset exists. Drawing is
 * enabled when there is a top inset or a background. It then requests layout and returns the
 * insets with their system window insets consumed.
 */
package ui.drawer;

import android.view.View;
import android.view.WindowInsets;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerInsetsListener implements View.OnApplyWindowInsetsListener {

    @Override
    public final WindowInsets onApplyWindowInsets(View view,
                                                  WindowInsets insets) {
        DrawerLayout drawerLayout = (DrawerLayout) view;
        boolean topInsetPresent = insets.getSystemWindowInsetTop() > 0;
        drawerLayout.L0 = insets;
        drawerLayout.M0 = topInsetPresent;
        drawerLayout.setWillNotDraw(!topInsetPresent &&
                drawerLayout.getBackground() == null);
        drawerLayout.requestLayout();
        return insets.consumeSystemWindowInsets();
    }
}
