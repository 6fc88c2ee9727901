/*
 * Gathers what image loading needs: the image folder path, the map of image assets, and an
 * application context taken from the host view.
 */
package lottie;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import java.util.Map;

public final class ImageAssetManager {

    public final Map imageAssets;
    public final String imageFolder;
    public final Context context;

    public static final Object LOCK = new Object();

    public ImageAssetManager(Drawable.Callback callback, String imageFolder, ImageAssetDelegate delegate, Map<String, LottieImageAsset> imageAssets) {
        // A non-empty folder without a trailing slash gets one, so "images" becomes "images/" and
        // file names can be appended directly. A null or empty folder is kept as it is.
        if (!TextUtils.isEmpty(imageFolder) && imageFolder.charAt(imageFolder.length() - 1) != '/') {
            imageFolder += '/';
        }
        this.imageFolder = imageFolder;

        this.imageAssets = imageAssets;

        // Only a View callback supplies a context; any other callback leaves context null. The
        // application context is stored rather than the view's own context.
        if (!(callback instanceof View)) {
            context = null;
            return;
        }

        this.context = ((View) callback).getContext().getApplicationContext();
    }

}
