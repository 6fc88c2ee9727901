/*
 * Sets up each alert row when its view holder is made and registers bind, detach and attach
 * callbacks on it. Binding copies colours, icon and text from the AlertListItem and links the
 * progress indicator to the item's ValueAnimator through one update listener per holder. Detaching
 * removes that listener and attaching adds it back, so an animator drives only rows on screen. A
 * touch-down on the row calls the swipe action passed in.
 */
package com.privovik.alerts

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import com.privovik.alerts.databinding.ItemAlertNotificationBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal class ListItemBinder(
    private val startSwipeAction: (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit
) : (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit {
    /**
     * Same 0..720 scale as the view model's animator, so animatedValue maps straight to progress.
     */
    private val maxProgress = 720
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        with(holder.binding as ItemAlertNotificationBinding) {
            val res = holder.context.resources
            val indicatorSize = res.getDimensionPixelSize(R.dimen.alert_item_indicator_size)
            progressIndicator.indicatorSize = indicatorSize + res.getDimensionPixelSize(R.dimen.alert_item_indicator_truck_thickness)
            progressIndicator.max = maxProgress

            val swipeListener = SwipeTouchListener(startSwipeAction, holder)
            // The listener is set per holder and stays across rebinds.
            root.setOnTouchListener(swipeListener)
            // Mirrors the running animator's value onto the progress indicator
            val progressListener = ValueAnimator.AnimatorUpdateListener { animator ->
                (holder.binding as ItemAlertNotificationBinding).progressIndicator.progress =
                    animator.animatedValue as Int
            }
            holder.bind {
                val item = holder.item as AlertListItem
                root.backgroundTintList =
                    ColorStateList.valueOf(item.backgroundColor.resolve(holder.context))
                icon.setImageDrawable(item.icon.resolve(holder.context))
                message.text = item.text.resolve(holder.context)
                val tint = ColorStateList.valueOf(item.tintColor.resolve(holder.context))
                icon.imageTintList = tint
                message.setTextColor(tint)
                progressIndicator.setIndicatorColor(item.tintColor.resolve(holder.context))
                // Shows the animator's current value at once, or 0 while there is no animator,
                // instead of waiting for the next frame.
                progressIndicator.progress = item.progressAnimator?.animatedValue as? Int ?: 0
                item.progressAnimator?.apply {
                    // Drops listeners left by any other holder, so only this row follows the
                    // animator.
                    removeAllUpdateListeners()
                    addUpdateListener(progressListener)
                }
            }
            // Stops an off-screen row from receiving animator updates.
            holder.onViewDetachedFromWindow {
                val item = holder.item as AlertListItem
                item.progressAnimator?.removeUpdateListener(progressListener)
            }
            // Resumes updates when a row comes back on screen, including reattaching from the view
            // cache without a new bind.
            holder.onViewAttachedToWindow {
                val item = holder.item as AlertListItem
                item.progressAnimator?.apply {
                    // Removing before adding keeps the listener from being registered twice.
                    removeUpdateListener(progressListener)
                    addUpdateListener(progressListener)
                    progressIndicator.progress = animatedValue as? Int ?: 0
                }
            }
        }
    }
}
