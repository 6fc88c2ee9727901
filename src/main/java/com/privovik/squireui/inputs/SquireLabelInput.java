package com.privovik.squireui.inputs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A form row whose field is a tappable label showing the value (or the hint), with an optional
 * icon at its end. Rows set the icon both as {@code icon = …} and {@code setIcon(…)}.
 */
public abstract class SquireLabelInput extends SquireInput {

    protected final TextView label;

    public SquireLabelInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        label.setPadding(0, padding, 0, padding);
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setDuplicateParentStateEnabled(true);
        setField(label);
    }

    @Override
    protected View getField() {
        return label;
    }

    @Override
    protected void showHint(CharSequence hint) {
        label.setHint(hint);
    }

    public Drawable getIcon() {
        return label.getCompoundDrawablesRelative()[2];
    }

    public void setIcon(Drawable icon) {
        label.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null);
    }

    /** The label text for a value (null shows the hint). */
    protected void showValue(CharSequence text) {
        label.setText(text);
    }
}
