/*
 * Handles a drawer's drag gestures as the callback of a DragHelper, which must be assigned to
 * dragHelper before any edge drag, state change or release arrives. Motion is clamped horizontally
 * against the parent's width. Each move turns the drawer's visible width into a 0 to 1 offset that
 * is passed to the layout. On release the drawer settles fully open or fully closed, based on
 * velocity and that offset. Capturing one drawer applies b to the drawer on the opposite side, and
 * each edge touch posts peekRunnable after 160 ms.
 */
package ui.drawer;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.s_2;

import dragging.DragHelper;
import dragging.EmptyResult;

public final class DrawerDragCallback extends EmptyResult {

    public final int absoluteGravity;
    public final DrawerLayout drawerLayout;
    /**
     * Runnable posted after a delay whenever an edge is touched.
     */
    public final s_2 peekRunnable;
    /**
     * Set by the owner after construction; onEdgeDragStarted, onViewDragStateChanged and
     * onViewReleased dereference it.
     */
    public DragHelper dragHelper;

    public DrawerDragCallback(DrawerLayout drawerLayout, int absoluteGravity) {
        super();
        this.peekRunnable = new s_2(this, 19);
        this.drawerLayout = drawerLayout;
        this.absoluteGravity = absoluteGravity;
    }

    @Override
    public final int clampViewPositionHorizontal(View child, int left) {
        int coerceIn;
        DrawerLayout drawerLayout = this.drawerLayout;
        // When a(child, 3) holds, left is kept between -width and 0, e.g. width 300 and left 50
        // gives 0. Otherwise it is kept between parentWidth - width and parentWidth, e.g. parent
        // 1080, width 300 and left 700 gives 780.
        if (drawerLayout.a(child, 3)) {
            int width = -child.getWidth();
            coerceIn = Math.max(width, Math.min(left, 0));
        } else {
            int parentWidth = drawerLayout.getWidth();
            coerceIn = Math.max(parentWidth - child.getWidth(), Math.min(left, parentWidth));
        }
        return coerceIn;
    }

    @Override
    public final int clampViewPositionVertical(View child, int top) {
        // Vertical motion is never allowed; top stays where it is.
        return child.getTop();
    }

    @Override
    public final int getViewHorizontalDragRange(View drawer) {
        this.drawerLayout.getClass();
        // A zero range for children rejected by l means they cannot be dragged horizontally.
        return DrawerLayout.l(drawer) ? drawer.getWidth() : 0;
    }

    @Override
    public final void onEdgeDragStarted(int edgeFlags, int pointerId) {
        View drawer;
        DrawerLayout drawerLayout = this.drawerLayout;
        // Edge flag bit 1 selects the drawer looked up with 3, and any other edge selects the one
        // looked up with 5; capture happens only when g reports 0 for that drawer.
        if ((edgeFlags & 1) == 1) {
            drawer = drawerLayout.d(3);
        } else {
            drawer = drawerLayout.d(5);
        }
        if (drawer != null && drawerLayout.g(drawer) == 0) {
            this.dragHelper.captureChildView(drawer, pointerId);
        }
    }

    @Override
    public final void onEdgeTouched() {
        // Posted rather than run directly, so peekRunnable fires 160 ms later through the layout's
        // message queue.
        this.drawerLayout.postDelayed(this.peekRunnable, 160L);
    }

    @Override
    public final void onViewCaptured(View drawer, int pointerId) {
        ((LayoutParams) drawer.getLayoutParams()).isPeeking = false;
        // Picks the opposite side (5 when this callback handles 3, otherwise 3) and applies
        // b(otherDrawer, true) to the drawer found there.
        int i = 3;
        if (this.absoluteGravity == 3) {
            i = 5;
        }
        DrawerLayout drawerLayout = this.drawerLayout;
        View otherDrawer = drawerLayout.d(i);
        if (otherDrawer != null) {
            drawerLayout.b(otherDrawer, true);
        }
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        View captured = this.dragHelper.capturedView;
        this.drawerLayout.t(captured, state);
    }

    @Override
    public final void onViewPositionChanged(View changedView, int left, int top) {
        DrawerLayout drawerLayout;
        int width = changedView.getWidth();
        drawerLayout = this.drawerLayout;
        float visible;
        // Visible width is left + width for a drawer matching 3 and parentWidth - left otherwise;
        // dividing it by width gives the offset, e.g. width 300 at left -150 gives 150 / 300 =
        // 0.5.
        if (drawerLayout.a(changedView, 3)) {
            int visibleWidth = left + width;
            visible = (float) visibleWidth;
        } else {
            int visibleWidth = drawerLayout.getWidth() - left;
            visible = (float) visibleWidth;
        }
        float offset = visible / ((float) width);
        drawerLayout.q(offset, changedView);
        // 4 is View.INVISIBLE and 0 is View.VISIBLE, so a drawer at offset 0 is hidden from
        // drawing.
        int visibility = 4;
        if (offset != 0.0f) {
            visibility = 0;
        }
        changedView.setVisibility(visibility);
        drawerLayout.invalidate();
    }

    @Override
    public final void onViewReleased(View releasedChild, float xvel, float yvel) {
        int left;
        DrawerLayout drawerLayout = this.drawerLayout;
        drawerLayout.getClass();
        float f = ((LayoutParams) releasedChild.getLayoutParams()).onScreen;
        int width = releasedChild.getWidth();
        if (drawerLayout.a(releasedChild, 3)) {
            // A drawer matching 3 opens (left 0) on a rightward fling, or with no velocity when
            // more than half of it is on screen; otherwise it closes to -width. The other side
            // mirrors this, e.g. xvel 0 and onScreen 0.6 settles at parentWidth - width.
            if (!(xvel > 0.0f) && (xvel != 0.0f || !(f > 0.5f))) {
                left = -width;
            } else {
                left = 0;
            }
        } else {
            int parentWidth = drawerLayout.getWidth();
            if (xvel < 0.0f || (xvel == 0.0f && f > 0.5f)) {
                left = parentWidth - width;
            } else {
                left = parentWidth;
            }
        }
        // The target top is the current top, which matches clampViewPositionVertical.
        this.dragHelper.settleCapturedViewAt(left, releasedChild.getTop());
        drawerLayout.invalidate();
    }

    @Override
    public final boolean tryCaptureView(View child, int pointerId) {
        DrawerLayout drawerLayout = this.drawerLayout;
        drawerLayout.getClass();
        // Capture only children that l accepts, that match this callback's gravity, and for which
        // g returns 0.
        if (DrawerLayout.l(child) && drawerLayout.a(child, this.absoluteGravity) && drawerLayout.g(child) == 0) {
            return true;
        }
        return false;
    }
}
