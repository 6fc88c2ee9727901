package app.ui.animation

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

import android.animation.ValueAnimator
import android.view.View


import com.privovik.alerts.databinding.ItemAlertNotificationBinding
import com.privovik.squireui.inputs.appearance.OutlineInputAppearance
import com.privovik.squireui.utils.toPixels
import com.privovik.squireui.widgets.SegmentedSwitcher
import com.privovik.squireui.widgets.UploadingProgressWidget

/**
 * Update listener shared by several animations; [kind] selects how [target] is updated on each frame.
 */
class AnimatorUpdateHandler(
    val target: Any,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Runs on every frame; the cast for the current kind throws ClassCastException if target or
     * animatedValue has another type. The third-party kinds (Material's search view, text field
     * and drawer scrim, Media3's time bar and others) are taken out: they reach private or
     * R8-renamed members of those libraries.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val appearance = target as OutlineInputAppearance
                val value = animation.animatedValue as Float
                val px = value.toPixels(appearance.view.resources)
                appearance.outline.setStrokeWidth(px)
            }
            4 -> {
                val holder = target as AdapterDelegateViewBindingViewHolder<*, *>
                val binding = holder.binding as ItemAlertNotificationBinding
                binding.progressIndicator.setProgress(animation.animatedValue as Int)
            }
            5 -> {
                val view = target as View
                // A view with no layout params throws NullPointerException here.
                val layoutParams = view.layoutParams
                    ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                layoutParams.height = animation.animatedValue as Int
                // Reassigning the params is what makes the view take the new height; changing the
                // field alone does not request a layout.
                view.layoutParams = layoutParams
            }
            6 -> {
                val sswitcher = target as SegmentedSwitcher
                val progress = animation.animatedValue as Float
                val segment = sswitcher.segments[sswitcher.selectedIndex] as SegmentedSwitcher.Segment
                val toRect = sswitcher.indicatorBounds(sswitcher.height, segment.bounds)
                // The shift is applied to the current rect on every frame, so each step covers a
                // fraction of the remaining gap. With left at 0, target at 100 and progress 0.5,
                // the rect moves by 50.
                val offset = Math.round((toRect.left - sswitcher.indicatorRect.left) * progress)
                sswitcher.indicatorRect.offset(offset, 0)
                // Width follows the same rule: the change is progress times the remaining width
                // difference.
                sswitcher.indicatorRect.right += Math.round((toRect.width() - sswitcher.indicatorRect.width()) * progress)
                sswitcher.invalidate()
            }
            7 -> {
                val widget = target as UploadingProgressWidget
                UploadingProgressWidget.applyProgressAnimation(widget, animation)
            }
        }
    }
}
