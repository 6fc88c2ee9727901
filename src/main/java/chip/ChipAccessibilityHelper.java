/*
 * Exposes a chip to accessibility services as two virtual views: id 0 for the chip as a whole and
 * id 1 for the close-icon area. getVirtualViewAt maps a touch point to one of these ids, and l
 * lists which ids exist. p fills the node for the host chip and q fills the node for each virtual
 * id. o carries out click actions per id, and r stores a per-id boolean for id 1 in the chip and
 * refreshes its drawable state.
 */
package chip;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

import j2.g_2;
import j2.m_2;

import q2.b_2;

import java.util.ArrayList;

public final class ChipAccessibilityHelper extends b_2 {
    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip chip2) {
        super(chip2);
        this.chip = chip;
    }

    public final int getVirtualViewAt(float f, float f2) {
        boolean z;
        Rect rect = Chip.L0;
        Chip chip2 = this.chip;
        // A point maps to id 1 only when d() holds and the point lies inside the area Chip.a gives
        // for this chip. Every other point maps to id 0, even a point outside the chip.
        if (chip2.d() && Chip.a(chip2).contains(f, f2)) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            return 1;
        }
        return 0;
    }

    @Override
    public final void l(ArrayList arrayList) {
        boolean z;
        boolean z2;
        // Id 0 is always listed. Id 1 is added only when d() holds, drawable s0 exists with W0
        // set, and listener v0 is non-null.
        arrayList.add(0);
        Rect rect = Chip.L0;
        Chip chip2 = this.chip;
        boolean isCloseIconVisible = chip2.d();
        if (isCloseIconVisible) {
            ChipDrawable chipDrawable = chip2.s0;
            if (chipDrawable == null || !chipDrawable.W0) {
                z2 = false;
            } else {
                z2 = true;
            }
            if (z2) {
                z = true;
            } else {
                z = false;
            }
            if (z && chip2.v0 != null) {
                arrayList.add(1);
            }
        }
    }

    @Override
    public final void p(m_2 NodeInfo) {
        Chip chip2 = this.chip;
        NodeInfo.a.setCheckable(chip2.e());
        NodeInfo.a.setClickable(chip2.isClickable());
        NodeInfo.h(chip2.getAccessibilityClassName());
        NodeInfo.l(chip2.getText());
    }

    @Override
    public final void q(int i, m_2 NodeInfo) {
        AccessibilityNodeInfo accessibilityNodeInfo = NodeInfo.a;
        // Any id other than 1 gets an empty description and the Chip.L0 bounds.
        if (i != 1) {
            accessibilityNodeInfo.setContentDescription("");
            accessibilityNodeInfo.setBoundsInParent(Chip.L0);
            return;
        }
        Chip chip2 = this.chip;
        CharSequence closeIconContentDescription = chip2.getCloseIconContentDescription();
        // An explicit close-icon description is used when present; otherwise a description is
        // formatted from the chip text.
        if (closeIconContentDescription != null) {
            accessibilityNodeInfo.setContentDescription(closeIconContentDescription);
        } else {
            CharSequence text = chip2.getText();
            Context context = chip2.getContext();
            CharSequence charSequence = "";
            // Empty or null text is replaced by an empty string before formatting.
            if (!TextUtils.isEmpty(text)) {
                charSequence = text;
            }
            // trim removes the whitespace that formatting an empty text can leave at either end.
            accessibilityNodeInfo.setContentDescription(context.getString(2131952236, new Object[]{charSequence}).trim());
        }
        accessibilityNodeInfo.setBoundsInParent(Chip.b(chip2));
        NodeInfo.b(g_2.g);
        accessibilityNodeInfo.setEnabled(chip2.isEnabled());
    }

    @Override
    public final boolean o(int i, int i2) {
        if (i2 != 16) {
            return false;
        }
        Chip chip2 = this.chip;
        // Id 0 clicks the chip through performClick and returns its result.
        if (i == 0) {
            return chip2.performClick();
        }
        if (i == 1) {
            boolean z2 = false;
            // Id 1 plays the standard click sound (effect 0) and then calls v0 with the chip. The
            // result is true only when v0 was set; when H0 is set, G0.t(1, 1) also runs but leaves
            // the result unchanged.
            chip2.playSoundEffect(0);
            View.OnClickListener onClickListener = chip2.v0;
            if (onClickListener != null) {
                onClickListener.onClick(chip2);
                z2 = true;
            }
            if (chip2.H0) {
                chip2.G0.t(1, 1);
                return z2;
            }
            return z2;
        }
        return false;
    }

    @Override
    public final void r(int i, boolean z) {
        if (i == 1) {
            Chip chip2 = this.chip;
            chip2.B0 = z;
            chip2.refreshDrawableState();
        }
    }
}
