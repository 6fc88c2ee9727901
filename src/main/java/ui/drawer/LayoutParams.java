/*
 * Layout parameters for drawer children. They hold margins plus a gravity, and per-child drag
 * state (peeking flag, on-screen fraction and open state) that the drag callback reads and writes.
 * Every constructor starts gravity at 0; only the three-int, XML and copy constructors replace it.
 */
package ui.drawer;

import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

public final class LayoutParams extends ViewGroup.MarginLayoutParams {
    public int gravity;
    public boolean isPeeking;
    /**
     * Fraction of the drawer on screen, read on release: above 0.5 with no fling settles it open.
     */
    public float onScreen;
    public int openState;

    public LayoutParams(int width, int height) {
        super(width, height);
        this.gravity = 0;
    }

    public LayoutParams(int i, int i2, int gravity) {
        this(i, i2);
        this.gravity = gravity;
    }

    public LayoutParams(android.content.Context context, android.util.AttributeSet attributeSet) {
        super(context, attributeSet);
        this.gravity = 0;
        // Gravity is read from the first attribute of DrawerLayout.S0 and defaults to 0; the
        // TypedArray is recycled once read.
        android.content.res.TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, DrawerLayout.S0);
        this.gravity = obtainStyledAttributes.getInt(0, 0);
        obtainStyledAttributes.recycle();
    }

    public LayoutParams(android.view.ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
        this.gravity = 0;
    }

    public LayoutParams(android.view.ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
        this.gravity = 0;
    }

    public LayoutParams(LayoutParams source) {
        // Beyond the margins only gravity is copied, so isPeeking, onScreen and openState start at
        // their defaults.
        super(source);
        this.gravity = 0;
        this.gravity = source.gravity;
    }
}
