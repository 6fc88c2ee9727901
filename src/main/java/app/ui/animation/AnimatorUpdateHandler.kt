package app.ui.animation

import rounding.FloatRounding
import toggle.ToggleDrawable
import toggle.ToggleMode
import fade.FadeableWidget
import colors.ColorTools
import interpolation.Interpolators
import scrim.ScrimColors
import scaled.ScaledDrawable
import delegates.DelegateViewHolder
import fraction.FractionListener
import hosts.ViewHost

import android.animation.ValueAnimator
import android.view.View

import androidx.drawerlayout.widget.DrawerLayout
import androidx.media3.ui.DefaultTimeBar

import com.privovik.alerts.databinding.ItemAlertNotificationBinding
import com.privovik.squireui.inputs.appearance.OutlineInputAppearance
import com.privovik.squireui.utils.toPixels
import com.privovik.squireui.widgets.SegmentedSwitcher
import com.privovik.squireui.widgets.UploadingProgressWidget
import com.google.android.material.internal.ClippableRoundedCornerLayout
import com.google.android.material.textfield.d_2
import com.google.android.material.textfield.i_2
import com.google.gson.internal.e_2

/**
 * Update listener shared by several animations; [kind] selects how [target] is updated on each frame.
 */
class AnimatorUpdateHandler(
    val target: Any,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Always selects kind 10, so the update casts target back to e_2.
     */
    constructor(host: e_2, view: View) : this(host, 10)

    /**
     * Runs on every frame; the cast for the current kind throws ClassCastException if target or
     * animatedValue has another type.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val appearance = target as OutlineInputAppearance
                val value = animation.animatedValue as Float
                val px = value.toPixels(appearance.view.resources)
                appearance.outline.setStrokeWidth(px)
            }
            1 -> {
                val set = target as ToggleDrawable
                // A null mode is treated as AUTOMATIC. Only ENABLED redraws; the other modes push
                // the value of progressAnimator, not of this animation.
                val mode = set.toggleMode ?: ToggleMode.AUTOMATIC
                if (mode === ToggleMode.ENABLED) {
                    set.invalidateSelf()
                } else {
                    val listener = set.layer
                    listener?.setProgress(set.progressAnimator.currentValue())
                }
            }
            2 -> {
                val widget = target as FadeableWidget
                val value = animation.animatedValue as Float
                // Maps the 0..1 value to a paint alpha of 0..255; 0.5 gives 127 because toInt
                // truncates 127.5.
                val alpha = (255 * value).toInt()
                widget.paint.setAlpha(alpha)
                widget.fadeProgress = value
            }
            3 -> {
                val bar = target as DefaultTimeBar
                bar.T0 = animation.animatedValue as Float
                bar.invalidate(bar.o0)
            }
            4 -> {
                val holder = target as DelegateViewHolder<*>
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
                val offset = FloatRounding.round((toRect.left - sswitcher.indicatorRect.left) * progress)
                sswitcher.indicatorRect.offset(offset, 0)
                // Width follows the same rule: the change is progress times the remaining width
                // difference.
                sswitcher.indicatorRect.right += FloatRounding.round((toRect.width() - sswitcher.indicatorRect.width()) * progress)
                sswitcher.invalidate()
            }
            7 -> {
                val widget = target as UploadingProgressWidget
                UploadingProgressWidget.applyProgressAnimation(widget, animation)
            }
            8 -> {
                val value = animation.animatedValue as Float
                val layout = target as ClippableRoundedCornerLayout
                layout.a(layout.left, layout.top, layout.right, layout.bottom, value)
            }
            9 -> {
                // Uses animatedFraction rather than animatedValue, interpolating between
                // ScrimColors.scrimAlpha and 0.
                val input = Interpolators.interpolate(animation.animatedFraction, ScrimColors.scrimAlpha, 0)
                val color = ColorTools.withAlpha(-1728053248, input)
                (target as DrawerLayout).setScrimColor(color)
            }
            10 -> {
                val viewHost = (target as e_2).Y as ViewHost
                (viewHost.view.parent as View).invalidate()
            }
            11 -> {
                val value = animation.animatedValue as Float
                val drawable = target as ScaledDrawable
                // Skips the redraw when the scale is unchanged.
                if (drawable.scale != value) {
                    drawable.scale = value
                    drawable.invalidateSelf()
                }
            }
            12 -> {
                val value = animation.animatedValue as Float
                (target as FractionListener).onFraction(value)
            }
            else -> {
                val delegate: i_2 = target as d_2
                val value = animation.animatedValue as Float
                delegate.d.setAlpha(value)
            }
        }
    }
}
