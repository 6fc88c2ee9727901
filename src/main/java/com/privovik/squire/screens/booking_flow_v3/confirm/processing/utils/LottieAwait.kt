/*
 * Suspends a coroutine until a Lottie animation finishes, using a one-shot end listener.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.processing.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Returns once the playing animation has ended (at once if nothing plays). */
suspend fun LottieAnimationView.awaitEnd() {
    // An idle view never fires an end event, so waiting would hang.
    if (!isAnimating) return
    suspendCancellableCoroutine { cont ->
        val listener = object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                removeAnimatorListener(this)
                if (cont.isActive) cont.resume(Unit)
            }
        }
        addAnimatorListener(listener)
        // Drops the listener if the caller is cancelled before the end.
        cont.invokeOnCancellation { removeAnimatorListener(listener) }
    }
}
