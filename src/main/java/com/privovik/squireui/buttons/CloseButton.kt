/*
 * A plain image button that arrives with the platform's stock close icon and a spoken label,
 * taking its layout attributes from the inflater.
 */
package com.privovik.squireui.buttons

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

/** The screens' close (×) button. */
class CloseButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageButton(context, attrs) {
    init {
        setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        // Screen readers announce this localized cancel text, because the icon alone has no words
        // a user could hear.
        contentDescription = context.getString(android.R.string.cancel)
    }
}
