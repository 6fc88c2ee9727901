package com.privovik.common.presentation.fragments

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.ActivityManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.transition.TransitionValues
import androidx.transition.Visibility

/**
 * Keeps the screen underneath on display, unchanged, for as long as the screen above takes to come
 * in (or go). Holding views costs memory: when the system reports low memory it calls [onLowMemory],
 * and the navigator then switches to plain animations.
 */
class HoldBackground : Visibility() {

    var onLowMemory: (() -> Unit)? = null

    override fun onAppear(sceneRoot: ViewGroup, view: View, startValues: TransitionValues?, endValues: TransitionValues?): Animator =
        hold(sceneRoot.context)

    override fun onDisappear(sceneRoot: ViewGroup, view: View, startValues: TransitionValues?, endValues: TransitionValues?): Animator =
        hold(sceneRoot.context)

    private fun hold(context: Context): Animator {
        val memory = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memory)
        if (memory.lowMemory) onLowMemory?.invoke()
        return ValueAnimator.ofFloat(0f, 1f)
    }
}
