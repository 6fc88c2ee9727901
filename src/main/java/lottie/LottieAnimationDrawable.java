/*
 * Holds font-loading state: an AssetManager taken from the host view, caches for fonts and images,
 * and the font file extension, which defaults to ".ttf".
 */
package lottie;

import com.airbnb.lottie.FontAssetDelegate;

import com.airbnb.lottie.model.MutablePair;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.airbnb.lottie.utils.Logger;

import java.util.HashMap;

public final class LottieAnimationDrawable {

    public final AssetManager assetManager;

    public final MutablePair fontCache = new MutablePair();
    public final HashMap imageCache = new HashMap<>();
    public final HashMap fontMap = new HashMap<>();

    public String fontExtension = ".ttf";

    public LottieAnimationDrawable(Drawable.Callback callback, FontAssetDelegate delegate) {
        // A callback that is not a View leaves assetManager null and logs a warning, because the
        // assets are reached through the view's context.
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            assetManager = null;
            return;
        }

        assetManager = ((View) callback).getContext().getAssets();
    }

}
