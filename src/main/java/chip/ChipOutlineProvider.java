/*
 * Supplies a view's outline from one of three shape sources, chosen by kind: a Chip's drawable, a
 * rounded-rectangle holder or a path holder. The framework calls getOutline with the view and an
 * Outline to fill. Each branch casts target to the type its kind expects, so kind and target must
 * agree when the provider is constructed.
 */
package chip;

import android.graphics.Outline;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

import ma.A_2;
import ma.B_2;
import ma.z_2;

public final class ChipOutlineProvider extends ViewOutlineProvider {
    public final int kind; // 0 = chip; 1 = rounded rect shape; otherwise path shape

    public final Object target;

    public ChipOutlineProvider(Object obj, int kind) {
        this.kind = kind;
        target = obj;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch (kind) {

            case 0:

                ChipDrawable chipDrawable = ((Chip) target).s0;
                if (chipDrawable != null) {
                    chipDrawable.getOutline(outline);
                    return;
                } else {
                    // With no drawable the outline alpha is set to zero, so the view casts no
                    // visible shadow.
                    outline.setAlpha(0.0f);
                    return;
                }
            case 1:
                A_2 roundRectShape = (A_2) target;
                // An outline is set only when c is set and bounds d are non-empty. The RectF edges
                // are truncated to ints (a left of 2.7 becomes 2), and g is used as the corner
                // radius.
                if (roundRectShape.c != null && !roundRectShape.d.isEmpty()) {
                    RectF rectF = roundRectShape.d;
                    outline.setRoundRect((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom, roundRectShape.g);
                    return;
                }
                return;
            default:
                z_2 pathShape = (B_2) target;
                // An empty path leaves the outline untouched.
                if (pathShape.e.isEmpty()) {
                    return;
                }
                outline.setPath(pathShape.e);
                return;
        }
    }

}
