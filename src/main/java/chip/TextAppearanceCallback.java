/*
 * Reacts to font-resolution callbacks for one of two targets, chosen by kind: kind 0 is a Chip,
 * and any other kind is an F_2 whose field e yields the owning drawable. For a chip, b resets the
 * text and re-measures and redraws the view. For an F_2, b sets flag d and has the owning
 * ChipDrawable recompute through F() and redraw. a does nothing for chips; for other kinds it
 * repeats the same steps, without b's synchronous check.
 */
package chip;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

import da.E_2;
import da.F_2;

import ia.g_2;

public final class TextAppearanceCallback extends g_2 {
    public final int kind; // 0 = chip

    public final Object target;

    public TextAppearanceCallback(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void b(Typeface typeface, boolean fontResolvedSynchronously) {
        switch (kind) {
            case 0:
                Chip view = (Chip) target;
                ChipDrawable drawable = view.s0;
                // The chip shows drawable text Q0 when P1 is set and otherwise keeps its current
                // text. requestLayout and invalidate then force the view to be measured and drawn
                // again.
                view.setText(drawable.P1 ? drawable.Q0 : view.getText());
                view.requestLayout();
                view.invalidate();
                return;
            default:
                // A font resolved synchronously is ignored here; only a later result sets d and
                // refreshes the owner.
                if (!fontResolvedSynchronously) {
                    F_2 drawable2 = (F_2) target;
                    drawable2.d = true;
                    // When the owner is absent only d changes. A present owner is cast to
                    // ChipDrawable, so any owner reached this way must be one.
                    E_2 owner = (E_2) drawable2.e.get();
                    if (owner != null) {
                        ChipDrawable drawableX = (ChipDrawable) owner;
                        drawableX.F();
                        drawableX.invalidateSelf();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void a(int i) {
        switch (kind) {
            case 0:
                return;
            default:
                F_2 stateHolder = (F_2) target;
                stateHolder.d = true;
                E_2 drawableOwner = (E_2) stateHolder.e.get();
                if (drawableOwner != null) {
                    ChipDrawable chipDrawable = (ChipDrawable) drawableOwner;
                    chipDrawable.F();
                    chipDrawable.invalidateSelf();
                    return;
                }
                return;
        }

    }

    private final void ignore(int reason) {
    }
}
