/*
 * Layout parameters with margins, whose four constructors each pass straight to the matching
 * MarginLayoutParams constructor. They build the parameters from XML attributes, from plain layout
 * params, from a width and height, or by copying another margin params object.
 */
package chip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ChipLayoutParams extends ViewGroup.MarginLayoutParams {
    public ChipLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ChipLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public ChipLayoutParams(int i, int i2) {
        super(i, i2);
    }

    public ChipLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }
}
