package com.privovik.common.presentation.fragments.flow;

import android.view.MotionEvent;
import android.view.View;

import com.privovik.squireui.inputs.SquireMultilineInput;
import kotlin.reflect.KProperty;

/**
 * Variant 1 passes the touch on. Variant 0 and every other value consume it, so the view's own
 * touch handling never runs for them.
 */
public final class FlowTouchListener implements View.OnTouchListener {
    public final int variant;

    public FlowTouchListener(int variant) {
        this.variant = variant;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Case 1 stops the parent from intercepting the touch stream.
        switch (this.variant) {
            case 0:
                KProperty<?>[] delegatedProperties = FlowContainerFragment.delegatedProperties;
                return true;
            case 1:
                int inputInitMarker = SquireMultilineInput.INIT_MARKER;
                view.getParent().requestDisallowInterceptTouchEvent(true);
                // False lets the view still handle this touch itself.
                return false;
            default:
                // Material SearchView's case; its read of the R8-renamed SearchView.R0 is taken out.
                return true;
        }
    }
}
