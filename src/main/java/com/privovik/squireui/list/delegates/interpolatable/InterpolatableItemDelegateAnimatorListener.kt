package com.privovik.squireui.list.delegates.interpolatable

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import lb.b_2

/**
 * Only start and end are forwarded; a cancelled animation still reaches onEnd.
 */
fun interpolatableItemDelegateAnimatorListener(
    onStart: (b_2) -> Unit,
    binding: b_2,
    onEnd: (b_2) -> Unit,
) = object : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) = onEnd(binding)

    override fun onAnimationStart(animation: Animator) = onStart(binding)
}
