/*
 * ViewBinding that holds no views; its constructor takes no arguments and stores nothing.
 */
package com.privovik.features.take_photo.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ViewPhotoGridBinding implements ViewBinding {
    public ViewPhotoGridBinding() {
    }

    @Override
    public final View getRoot() {
        return null;
    }
}
