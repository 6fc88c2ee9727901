/*
 * Base for controllers that move a view with the keyboard animation. Its constructor registers an
 * animation callback that ignores animations without the keyboard, records whether the keyboard is
 * appearing and drives the hooks. While such an animation runs, isAnimating makes the base
 * listener skip its bottom step; at the end the saved insets are applied once.
 */
package com.privovik.common.insets.contollers

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import com.privovik.common.insets.BottomInsetConfig
import com.privovik.common.insets.InsetsConfig

/**
 * Follows the keyboard animation through four hooks: [prepareAnimation] before it starts,
 * [onAnimationProgress] each frame (reversed while the keyboard appears), [onImeVisibilityChanged]
 * when it ends, then [applyInsets] with the final insets.
 */
internal abstract class InsetsControllerImeBase(
    view: View,
    insetsConfig: InsetsConfig,
    onInsetsUpdated: Listener,
) : InsetsControllerBase(view, insetsConfig, onInsetsUpdated) {

    private var animating = false
    override val isAnimating: Boolean get() = animating

    init {
        val bottomConfig = insetsConfig.bottomInsetConfig
        val ime = WindowInsetsCompat.Type.ime()
        ViewCompat.setWindowInsetsAnimationCallback(
            view,
            object : WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_CONTINUE_ON_SUBTREE) {
                private var imeAppearing: Boolean? = null

                override fun onPrepare(animation: WindowInsetsAnimationCompat) {
                    // The mask test skips animations that do not involve the keyboard, such as
                    // bar-only ones, so they never set animating.
                    if (animation.typeMask and ime == 0) return
                    animating = true
                    // Before any insets have reached the listener, lastInsets is null and the root
                    // insets are used; those can be null too when the view is detached, hence the
                    // nullable parameter.
                    prepareAnimation(lastInsets ?: ViewCompat.getRootWindowInsets(targetView), bottomConfig)
                }

                override fun onStart(
                    animation: WindowInsetsAnimationCompat,
                    bounds: WindowInsetsAnimationCompat.BoundsCompat,
                ): WindowInsetsAnimationCompat.BoundsCompat {
                    // At start the root insets already hold the end state.
                    if (animation.typeMask and ime != 0) {
                        // A keyboard visible in the end state means it is appearing; null root
                        // insets leave imeAppearing null, which onProgress treats as not
                        // appearing.
                        imeAppearing = ViewCompat.getRootWindowInsets(targetView)?.isVisible(ime)
                    }
                    return bounds
                }

                override fun onProgress(
                    insets: WindowInsetsCompat,
                    runningAnimations: MutableList<WindowInsetsAnimationCompat>,
                ): WindowInsetsCompat {
                    val animation = runningAnimations.firstOrNull { it.typeMask and ime != 0 } ?: return insets
                    onAnimationProgress(insets, bottomConfig, animation.interpolatedFraction, imeAppearing == true)
                    return insets
                }

                override fun onEnd(animation: WindowInsetsAnimationCompat) {
                    if (animation.typeMask and ime == 0) return
                    animating = false
                    onImeVisibilityChanged(bottomConfig, imeAppearing)
                    // applyInsets runs after animating is cleared, with the last insets the
                    // listener saw; if none were ever dispatched, nothing is applied.
                    lastInsets?.let { applyInsets(it, bottomConfig) }
                }
            }
        )
    }

    open fun prepareAnimation(windowInsets: WindowInsetsCompat?, bottomConfig: BottomInsetConfig) = Unit

    open fun onAnimationProgress(
        windowInsets: WindowInsetsCompat,
        bottomConfig: BottomInsetConfig,
        fraction: Float,
        reversed: Boolean,
    ) = Unit

    open fun onImeVisibilityChanged(bottomConfig: BottomInsetConfig, isImeAppearing: Boolean?) = Unit
}
