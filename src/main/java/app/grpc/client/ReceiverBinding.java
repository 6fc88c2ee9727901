/*
 * Abstract base whose two untyped fields are reused differently by each constructor. The Context
 * constructor backs wrapMenuItem, which lazily builds a map that caches one wrapper per
 * SupportMenuItem. The b_2 constructor backs registerReceiver and unregisterReceiver, which hold a
 * ReceiverListener in the receiver field and register it with the IntentFilter from
 * createIntentFilter. Subclasses supply the filter, the flags and onReceive.
 */
package app.grpc.client;

import android.content.Context;
import android.content.IntentFilter;
import android.hardware.camera2.CameraDevice;
import android.view.MenuItem;

import androidx.appcompat.app.b_2;
import androidx.appcompat.view.menu.a_2;

import camera.CameraCallback;

import collection.MenuItemMap;

import menu.SupportMenuItem;

import receiver.ReceiverListener;

public abstract class ReceiverBinding {
    public Object receiver;
    public Object menuItemCache;

    public ReceiverBinding(Context context) {
        this.receiver = context;
    }

    public ReceiverBinding(CameraDevice device, CameraCallback callback) {
        // getClass dereferences device, so a null device throws NullPointerException here before
        // any field is set.
        device.getClass();
        this.receiver = device;
        this.menuItemCache = callback;
    }

    public ReceiverBinding(b_2 provider) {
        this.menuItemCache = provider;
    }

    public void unregisterReceiver() {
        ReceiverListener listener = (ReceiverListener) this.receiver;
        if (listener != null) {
            try {
                ((b_2) this.menuItemCache).v0.unregisterReceiver(listener);
            } catch (IllegalArgumentException exception) {
            }
            // Cleared even when unregistering threw IllegalArgumentException, so the next
            // registerReceiver builds a fresh listener.
            this.receiver = null;
        }
    }

    public abstract IntentFilter createIntentFilter();

    public abstract int getReceiverFlags();

    public MenuItem wrapMenuItem(MenuItem item) {
        if (item instanceof SupportMenuItem) {
            SupportMenuItem supportItem = (SupportMenuItem) item;
            // The map is created on first use, so this constructor path starts with an empty
            // cache.
            if ((MenuItemMap) this.menuItemCache == null) {
                this.menuItemCache = new MenuItemMap();
            }
            // Looking up first means the same SupportMenuItem always gets the same wrapper object;
            // other MenuItem kinds are returned unchanged.
            MenuItem orDefault = (MenuItem) ((MenuItemMap) this.menuItemCache).getOrDefault(supportItem, null);
            if (orDefault == null) {
                orDefault = new a_2((Context) this.receiver, supportItem);
                ((MenuItemMap) this.menuItemCache).put(supportItem, orDefault);
            }
            return orDefault;
        }
        return item;
    }

    public abstract void onReceive();

    public void registerReceiver() {
        // Unregistering first means repeated calls leave at most one registration; if the new
        // filter has zero actions, the method returns with nothing registered.
        unregisterReceiver();
        IntentFilter filter = createIntentFilter();
        if (filter.countActions() == 0) {
            return;
        }
        if (((ReceiverListener) this.receiver) == null) {
            // A listener is built only when none is held, which after the unregister above is
            // every time.
            this.receiver = new ReceiverListener(this, 4);
        }
        ((b_2) this.menuItemCache).v0.registerReceiver((ReceiverListener) this.receiver, filter);
    }

    public ReceiverBinding() {}
}
