package com.privovik.squireui.inputs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privovik.resources.Text;
import com.privovik.squireui.R;

/**
 * The app's form row: a title (with an optional lighter title hint), the field a subclass puts
 * below it, and an error line under the field. Rows bind it both through setters and through
 * properties ({@code input.title = …}), hence Java with get/set pairs.
 */
public abstract class SquireInput extends LinearLayout {

    private final TextView titleView;
    private final TextView errorView;
    private CharSequence title;
    private CharSequence titleHint;
    private Text hint;
    /** The title a layout gives the row as {@code android:hint}, shown once the field is in. */
    private final CharSequence layoutTitle;

    public SquireInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        android.content.res.TypedArray values = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.hint});
        layoutTitle = values.getText(0);
        values.recycle();
        titleView = new TextView(context);
        titleView.setId(R.id.squire_input_title);
        titleView.setVisibility(GONE);
        errorView = new TextView(context);
        errorView.setTextColor(0xFFD32F2F);
        errorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        errorView.setVisibility(GONE);
        addView(titleView);
        addView(errorView);
    }

    /** Puts the subclass's field between the title and the error line. */
    protected void setField(View field) {
        field.setId(R.id.squire_input_field);
        addView(field, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (layoutTitle != null) setTitle(layoutTitle);
    }

    /** The view that takes focus, the background and the enabled state. */
    protected abstract View getField();

    /** Shows the resolved hint in the field. */
    protected abstract void showHint(CharSequence hint);

    public abstract Object getInputValue();

    public abstract void setInputValue(Object value);

    public void requestInputFocus() {
        getField().requestFocus();
    }

    public CharSequence getError() {
        return errorView.getVisibility() == VISIBLE ? errorView.getText() : null;
    }

    /** A null error hides the line; an empty one only marks the field as wrong. */
    public void setError(CharSequence error) {
        errorView.setText(error);
        errorView.setVisibility(error == null || error.length() == 0 ? GONE : VISIBLE);
        getField().setActivated(error != null);
    }

    public Text getHint() {
        return hint;
    }

    public void setHint(Text hint) {
        this.hint = hint;
        showHint(hint == null ? null : hint.resolve(getContext()));
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        showTitle();
    }

    public CharSequence getTitleHint() {
        return titleHint;
    }

    public void setTitleHint(CharSequence titleHint) {
        this.titleHint = titleHint;
        showTitle();
    }

    public Drawable getInputBackground() {
        return getField().getBackground();
    }

    public void setInputBackground(Drawable background) {
        getField().setBackground(background);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        getField().setEnabled(enabled);
    }

    private void showTitle() {
        boolean none = (title == null || title.length() == 0) && titleHint == null;
        titleView.setVisibility(none ? GONE : VISIBLE);
        titleView.setText(titleHint == null ? title : title == null ? titleHint : title + " " + titleHint);
    }
}
