/*
 * Supplies accessibility behaviour for a DrawerLayout by wrapping the originalDelegate inherited
 * from ThemeHolder. Window-state events are handled here and never reach that delegate. Every node
 * is reported under the DrawerLayout class name, with focus and both focus actions removed. When
 * DrawerLayout.T0 is false, the node is rebuilt field by field from a copy the base delegate
 * filled, and it keeps only the children that DrawerLayout.i accepts. The same filter decides
 * which children's events are forwarded, so the node tree and the event stream agree.
 */
package ui.drawer;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import viewcompat.ArrayUtils;
import viewcompat.LayoutDirectionCompat;

import viewcompat.ThemeHolder;

import accessibility.Awaiter;
import accessibility.ComposeRunner;

import java.util.WeakHashMap;

public final class DrawerAccessibilityDelegate extends ThemeHolder {

    public final DrawerLayout drawerLayout;
    /**
     * Scratch rectangle reused on each node initialization to move screen bounds across without
     * allocating.
     */
    public final Rect tmpRect = new Rect();

    public DrawerAccessibilityDelegate(DrawerLayout drawerLayout) {
        super();
        this.drawerLayout = drawerLayout;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        // Only window-state changes are handled here; every other event type goes to the wrapped
        // delegate unchanged.
        if (event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            return this.originalDelegate.dispatchPopulateAccessibilityEvent(host, event);
        }
        event.getText();

        DrawerLayout drawerLayout = this.drawerLayout;
        View drawer = drawerLayout.f();
        if (drawer != null) {
            int gravity = drawerLayout.h(drawer);
            drawerLayout.getClass();
            WeakHashMap weakHashMap = ViewCompat.a;
            Gravity.getAbsoluteGravity(
                    gravity, LayoutDirectionCompat.getLayoutDirection(drawerLayout));
        }
        // Window-state events always report true here without being passed to the wrapped
        // delegate.
        return true;
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        // Reports events under the DrawerLayout class name rather than the host's own class.
        event.setClassName("androidx.drawerlayout.widget.DrawerLayout");
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, ComposeRunner compat) {

        // With T0 set, the base delegate fills compat.info directly; otherwise the node is
        // assembled by hand below.
        if (DrawerLayout.T0) {
            this.originalDelegate.onInitializeAccessibilityNodeInfo(
                    view, compat.info);
        } else {
            // A separate copy is obtained so the base delegate fills it instead of compat.info,
            // and only the chosen fields are copied back.
            AccessibilityNodeInfo info =
                    AccessibilityNodeInfo.obtain(
                            compat.info);
            this.originalDelegate.onInitializeAccessibilityNodeInfo(
                    view, info);

            // Source and parent are set on the real view, and the stored virtual ids are reset to
            // -1 alongside each call.
            compat.sourceVirtualId = -1;
            compat.info.setSource(view);

            WeakHashMap weakHashMap =
                    ViewCompat.a;
            ViewParent focusable =
                    ArrayUtils.getParentForAccessibility(view);
            // The parent is set only when the accessibility parent is itself a View; any other
            // ViewParent leaves it unset.
            if (focusable instanceof View) {
                compat.parentVirtualId = -1;
                compat.info.setParent((View) focusable);
            }

            Rect tmpRect = this.tmpRect;
            info.getBoundsInScreen(tmpRect);
            compat.info.setBoundsInScreen(tmpRect);
            compat.info.setVisibleToUser(
                    info.isVisibleToUser());
            compat.info.setPackageName(
                    info.getPackageName());
            compat.setClassName(
                    info.getClassName());
            compat.info.setContentDescription(
                    info.getContentDescription());
            compat.info.setEnabled(info.isEnabled());
            compat.info.setFocused(info.isFocused());
            compat.info.setAccessibilityFocused(
                    info.isAccessibilityFocused());
            compat.info.setSelected(info.isSelected());
            compat.addAction(info.getActions());
            // The cast requires the host to be a ViewGroup; children rejected by DrawerLayout.i
            // are left out of the node's child list.
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View childAt = viewGroup.getChildAt(i);
                if (DrawerLayout.i(childAt)) {

                    compat.info.addChild(childAt);
                }
            }
        }

        // Runs on both paths after the copy, so this class name overrides the one copied from the
        // base node.
        compat.setClassName(
                "androidx.drawerlayout.widget.DrawerLayout");
        // The node ends up neither focusable nor focused, and it offers neither the focus nor the
        // clear-focus action.
        compat.info.setFocusable(false);
        compat.info.setFocused(false);

        compat.info.removeAction(
                (AccessibilityNodeInfo.AccessibilityAction)
                        Awaiter.FOCUS.action);
        compat.info.removeAction(
                (AccessibilityNodeInfo.AccessibilityAction)
                        Awaiter.CLEAR_FOCUS.action);
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        // Events from children that i rejects are dropped by returning false, which mirrors the
        // child filter used when the node is built; with T0 set, every request is forwarded.
        return DrawerLayout.T0 || DrawerLayout.i(child)
                ? this.originalDelegate
                .onRequestSendAccessibilityEvent(
                        host, child, event)
                : false;
    }
}
