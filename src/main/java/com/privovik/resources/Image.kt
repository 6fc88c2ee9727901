/*
 * Lets state carry drawables as parcelable values and turn them into a Drawable once a Context is
 * at hand. A tinted image resolves its inner image first, then tints a mutated, wrapped drawable,
 * so the tint stays off other users of the same resource.
 */
package com.privovik.resources

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import kotlinx.parcelize.Parcelize

/**
 * A drawable named without a Context; [resolve] loads it (null for a missing resource).
 */
sealed class Image : Parcelable {

    @Parcelize
    data class ResImage(@DrawableRes val id: Int) : Image()

    /**
     * The tint colour is resolved against the same context, so a ThemeColor follows that context's
     * theme.
     */
    @Parcelize
    data class TintedImage(val tint: Color, val image: Image) : Image()

    /**
     * If the inner image gives null, the result is null and the tint colour is never resolved.
     */
    fun resolve(context: Context): Drawable? = when (this) {
        is ResImage -> if (id == 0) null else AppCompatResources.getDrawable(context, id)
        is TintedImage -> image.resolve(context)?.mutate()?.let { drawable ->
            DrawableCompat.wrap(drawable).also { DrawableCompat.setTint(it, tint.resolve(context)) }
        }
    }
}
