/*
 * Returns an action that removes the update listener and the lifecycle listener from the animator
 * when it runs, undoing what the matching attach action added.
 */
package com.privovik.squireui.list.delegates.interpolatable

import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

fun interpolatableItemDelegateDetach(
    animator: ValueAnimator,
    updateListener: ValueAnimator.AnimatorUpdateListener,
    animatorListener: AnimatorListenerAdapter,
): () -> Unit = {
    animator.removeUpdateListener(updateListener)
    animator.removeListener(animatorListener)
}
