package com.privovik.squireui.buttons

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageButton
import com.privovik.squireui.R

/**
 * A square icon button, e.g. a screen's floating confirm button. It hides [hiddenOffset] dp below
 * its place; [pendingAction] is what it still has to run once its animation ends.
 */
class SquareButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageButton(context, attrs) {

    enum class IconType(@DrawableRes val icon: Int) {
        NEXT(R.drawable.ic_chevron_right),
    }

    var iconType: IconType = IconType.NEXT
        set(value) {
            field = value
            setImageResource(value.icon)
        }

    val hiddenOffset: Int = 80

    var pendingAction: (() -> Unit)? = null

    init {
        iconType = IconType.NEXT
    }
}
