package com.privovik.squireui.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.ViewPropertyAnimator
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Suspends until the animation ends or is cancelled; cancelling the caller cancels the animation. */
suspend fun ViewPropertyAnimator.awaitEnd() = suspendCancellableCoroutine { cont ->
    cont.invokeOnCancellation { cancel() }
    setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            setListener(null)
            if (cont.isActive) cont.resume(Unit)
        }
    })
}

suspend fun Animator.awaitEnd() {
    if (!isStarted) return
    suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation { cancel() }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                removeListener(this)
                if (cont.isActive) cont.resume(Unit)
            }
        })
    }
}

/** The view as drawn now, or null before it has a size. */
fun View.makeBitmap(config: Bitmap.Config): Bitmap? =
    if (width == 0 || height == 0) null
    else Bitmap.createBitmap(width, height, config).also { draw(Canvas(it)) }

/**
 * Runs [onLongPress] when a touch is held [delayMillis]; [onDown] and [onUp] mark the touch's
 * start and end.
 */
class LongPressTouchListener(
    private val handler: Handler,
    private val onLongPress: Runnable,
    private val delayMillis: Long,
    private val onDown: () -> Unit,
    private val onUp: () -> Unit,
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                onDown()
                handler.postDelayed(onLongPress, delayMillis)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                handler.removeCallbacks(onLongPress)
                onUp()
            }
        }
        return true
    }
}

/** Lays the view out again and suspends until that layout is done. */
suspend fun View.awaitLayout() = suspendCancellableCoroutine { cont ->
    val listener = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
            removeOnLayoutChangeListener(this)
            if (cont.isActive) cont.resume(Unit)
        }
    }
    cont.invokeOnCancellation { removeOnLayoutChangeListener(listener) }
    addOnLayoutChangeListener(listener)
    requestLayout()
}
