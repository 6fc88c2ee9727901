package com.privovik.squireui.list.delegates.interpolatable

import android.animation.ValueAnimator
import com.privovik.squireui.list.ItemChange
import lb.b_2

/**
 * Listeners are built once per binding, and the same instances go to attach and detach, because
 * removal only matches those instances.
 */
fun interpolatableItemDelegateLambda7(
    onBind: (b_2) -> Unit,
    fade: (b_2, Float) -> Unit,
    onStart: (b_2) -> Unit,
    onEnd: (b_2) -> Unit,
    changed: (b_2, ItemChange?) -> Unit,
    animator: ValueAnimator,
): (b_2) -> Unit = { binding ->
    val updateListener = interpolatableItemDelegateUpdateListener(fade, binding)

    val animatorListener = interpolatableItemDelegateAnimatorListener(onStart, binding, onEnd)

    onBind(binding)
    binding.t(interpolatableItemDelegatePayloadListener(changed, binding, onStart, fade, onEnd))
    binding.v(interpolatableItemDelegateAttach(animator, updateListener, animatorListener))
    binding.w(interpolatableItemDelegateDetach(animator, updateListener, animatorListener))
}
