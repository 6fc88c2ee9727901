package com.privovik.alerts

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.runnables.DispatchRunnable

/**
 * The alert list's animator: a new alert slides down from half its height above and fades in
 * (DispatchRunnable case 7 starts a batch); the other changes animate as the default animator's.
 */
class AlertItemAnimator : DefaultItemAnimator() {

    val pendingAdditions = mutableListOf<RecyclerView.ViewHolder>()
    val runningAdditions = mutableListOf<RecyclerView.ViewHolder>()

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        endAnimation(holder)
        pendingAdditions.add(holder)
        return true
    }

    override fun runPendingAnimations() {
        super.runPendingAnimations()
        if (pendingAdditions.isNotEmpty()) DispatchRunnable(pendingAdditions.toList(), 7, this).run()
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        item.itemView.animate().cancel()
        if (pendingAdditions.remove(item)) {
            item.itemView.alpha = 1f
            item.itemView.translationY = 0f
            dispatchAddFinished(item)
        }
        super.endAnimation(item)
    }

    override fun endAnimations() {
        pendingAdditions.toList().forEach(::endAnimation)
        // A slide not started yet hears no cancel, so the animator finishes it itself
        for (holder in runningAdditions.toList()) {
            holder.itemView.animate().cancel()
            if (runningAdditions.remove(holder)) {
                holder.itemView.alpha = 1f
                holder.itemView.translationY = 0f
                dispatchAddFinished(holder)
            }
        }
        super.endAnimations()
    }

    override fun isRunning() = pendingAdditions.isNotEmpty() || runningAdditions.isNotEmpty() || super.isRunning()

    internal fun addFinished(holder: RecyclerView.ViewHolder) {
        runningAdditions.remove(holder)
        dispatchAddFinished(holder)
        if (!isRunning()) dispatchAnimationsFinished()
    }
}

/** Ends one alert's slide-in: the row comes to rest and the animator hears it finished. */
class `AlertItemAnimator$animateAddImpl$1`(
    private val animator: AlertItemAnimator,
    private val holder: RecyclerView.ViewHolder,
    private val view: View,
    private val animation: ViewPropertyAnimator,
) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(a: Animator) {
        view.alpha = 1f
        view.translationY = 0f
    }

    override fun onAnimationEnd(a: Animator) {
        animation.setListener(null)
        animator.addFinished(holder)
    }
}
