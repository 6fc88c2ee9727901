package androidx.constraintlayout.motion.widget

import android.content.Context
import android.util.AttributeSet

/**
 * The one kind of MotionLayout a bottom sheet's wrap-height calculation accepts; it is measured at
 * its current state.
 */
open class BottomSheetMotionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MotionLayout(context, attrs, defStyleAttr)
