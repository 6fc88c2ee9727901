package com.privovik.squireui.list.delegates.interpolatable

import android.animation.ValueAnimator
import lb.b_2

fun interpolatableItemDelegateUpdateListener(
    fade: (b_2, Float) -> Unit,
    binding: b_2,
) = ValueAnimator.AnimatorUpdateListener {
    // animatedValue must be a Float, so the animator must produce float values.
    fade(binding, it.animatedValue as Float)
}
