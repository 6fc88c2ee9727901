/*
 * Sets a MaterialButton's icon from a drawable; null clears it.
 */
package com.privovik.common.presentation.fragments.delegates

import android.graphics.drawable.Drawable
import com.google.android.material.button.MaterialButton

internal fun MaterialButton.setIconDrawable(drawable: Drawable?) {
    icon = drawable
}
