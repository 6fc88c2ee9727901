package ui.drawer;

import android.view.View;

// Empty defaults, so subclasses override only the callbacks they need.
public abstract class SimpleDrawerListener implements DrawerListener {

    @Override
    public void onDrawerOpened(View drawerView) {}

    @Override
    public void onDrawerClosed(View drawerView) {}
}
