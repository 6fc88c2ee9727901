/*
 * Callback contract for a drawer view finishing opening or closing.
 */
package ui.drawer;

import android.view.View;

public interface DrawerListener {

    void onDrawerOpened(View drawerView);

    void onDrawerClosed(View drawerView);
}
