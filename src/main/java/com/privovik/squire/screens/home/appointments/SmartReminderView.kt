/*
 * Shows the reminder in two timed stages: showStep(STEP_1) starts the animation and queues a
 * runnable on this view for 1,500 ms later, and showStep(STEP_2) shows the banner and sets state
 * to IDLE. reset stops the animation and rewinds it to the start. replay fades the banner out
 * first and hands off to its runnable when the fade ends.
 */
package com.privovik.squire.screens.home.appointments

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.runnables.DispatchRunnable
import com.privovik.squire.databinding.ComponentSmartReminderBinding

/**
 * The smart reminder: its animation plays (step 1), then its banner shows (step 2, DispatchRunnable
 * case 10). [replay] hides the banner and plays it again from rest (case 11).
 */
class SmartReminderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    enum class Step { STEP_1, STEP_2 }

    enum class State { IDLE, ANIMATING }

    var state = State.IDLE

    val binding = ComponentSmartReminderBinding.inflate(LayoutInflater.from(context), this)

    fun showStep(step: Step) {
        when (step) {
            Step.STEP_1 -> {
                binding.animationView.playAnimation()
                // The runnable goes on this view's message queue and runs STEP_1_MILLIS (1,500 ms)
                // after this call.
                postDelayed(DispatchRunnable(this), STEP_1_MILLIS)
            }
            Step.STEP_2 -> {
                binding.bannerView.visibility = VISIBLE
                // In this class, only this branch writes state.
                state = State.IDLE
            }
        }
    }

    fun reset() {
        binding.animationView.cancelAnimation()
        // Rewinds to the first frame, so a later playAnimation starts from rest and not from where
        // it was cancelled.
        binding.animationView.progress = 0f
    }

    fun replay() {
        // The fade starts by itself on the next frame. The runnable is an end action, so it runs
        // only when the fade ends normally and not if the fade is cancelled.
        binding.bannerView.animate().alpha(0f).withEndAction(DispatchRunnable(this, 11, binding))
    }

    private companion object {
        const val STEP_1_MILLIS = 1_500L
    }
}
