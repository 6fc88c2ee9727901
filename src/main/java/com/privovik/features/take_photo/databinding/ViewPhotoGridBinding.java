package com.privovik.features.take_photo.databinding;

import android.view.View;

import u4.a_2;

public final class ViewPhotoGridBinding implements a_2 {
    public ViewPhotoGridBinding() {
    }

    /**
     * Always returns null, so callers must cope with no root view.
     */
    @Override
    public final View a() {
        return null;
    }
}
