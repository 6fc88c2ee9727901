package com.privovik.features.surveys.databinding;

import android.view.View;
import android.widget.TextView;

import com.privovik.squireui.layouts.SquareFrameLayout;

import u4.a_2;

/**
 * Holds one score button's views. a() returns the SquareFrameLayout passed to the constructor as
 * root.
 */
public final class ItemSurveyScoreButtonBinding implements a_2 {
    public final TextView label;
    public final SquareFrameLayout root;

    public ItemSurveyScoreButtonBinding(SquareFrameLayout squareFrameLayout, TextView textView) {
        this.root = squareFrameLayout;
        this.label = textView;
    }

    @Override
    public final View a() {
        return this.root;
    }
}
