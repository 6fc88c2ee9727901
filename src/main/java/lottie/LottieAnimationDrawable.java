package lottie;

import R5.b_2;

import W5.j_2;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import d6.d_2;

import java.util.HashMap;

public final class LottieAnimationDrawable {

    public final AssetManager assetManager;

    public final j_2 fontCache = new j_2();
    public final HashMap imageCache = new HashMap<>();
    public final HashMap fontMap = new HashMap<>();

    public String fontExtension = ".ttf";

    /**
     * A non-View callback has no context to reach assets, so assetManager stays null and every
     * user must allow for that.
     */
    public LottieAnimationDrawable(Drawable.Callback callback, b_2 delegate) {
        if (!(callback instanceof View)) {
            d_2.b("LottieDrawable must be inside of a view for images to work.");
            assetManager = null;
            return;
        }

        assetManager = ((View) callback).getContext().getAssets();
    }

}
