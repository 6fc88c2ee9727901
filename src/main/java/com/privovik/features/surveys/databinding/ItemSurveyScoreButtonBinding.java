package com.privovik.features.surveys.databinding;

import android.view.View;
import android.widget.TextView;

import com.privovik.squireui.layouts.SquareFrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds one score button's views. getRoot() returns the SquareFrameLayout passed to the constructor as
 * root.
 */
public final class ItemSurveyScoreButtonBinding implements ViewBinding {
    public final TextView label;
    public final SquareFrameLayout root;

    public ItemSurveyScoreButtonBinding(SquareFrameLayout squareFrameLayout, TextView textView) {
        this.root = squareFrameLayout;
        this.label = textView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
