/*
 * Returns an action that adds the update listener and the lifecycle listener to the animator when
 * it runs. Nothing is added until it is called.
 */
package com.privovik.squireui.list.delegates.interpolatable

import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

fun interpolatableItemDelegateAttach(
    animator: ValueAnimator,
    updateListener: ValueAnimator.AnimatorUpdateListener,
    animatorListener: AnimatorListenerAdapter,
): () -> Unit = {
    animator.addUpdateListener(updateListener)
    animator.addListener(animatorListener)
}
