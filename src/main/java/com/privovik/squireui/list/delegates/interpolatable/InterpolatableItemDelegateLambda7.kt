/*
 * Builds the setup step for each view holder that links the holder to a shared animator. For each
 * holder it makes an update listener and a start/end listener tied to that holder, then runs
 * onBind at once. It also installs a bind step driven by payloads and registers attach and detach
 * actions. The animator drives a holder only while its view is attached, because the listeners are
 * added on attach and removed on detach.
 */
package com.privovik.squireui.list.delegates.interpolatable

import android.animation.ValueAnimator
import com.privovik.squireui.list.ItemChange
import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * The same two listener objects go to both attach and detach, so the remove calls find exactly
 * what was added. On each frame, fade gets the animator's value.
 */
fun <I : InterpolatableItem, V : ViewBinding> interpolatableItemDelegateLambda7(
    onBind: (AdapterDelegateViewBindingViewHolder<I, V>) -> Unit,
    fade: (AdapterDelegateViewBindingViewHolder<I, V>, Float) -> Unit,
    onStart: (AdapterDelegateViewBindingViewHolder<I, V>) -> Unit,
    onEnd: (AdapterDelegateViewBindingViewHolder<I, V>) -> Unit,
    changed: (AdapterDelegateViewBindingViewHolder<I, V>, ItemChange?) -> Unit,
    animator: ValueAnimator,
): (AdapterDelegateViewBindingViewHolder<I, V>) -> Unit = { binding ->
    val updateListener = interpolatableItemDelegateUpdateListener(fade, binding)

    val animatorListener = interpolatableItemDelegateAnimatorListener(onStart, binding, onEnd)

    onBind(binding)
    binding.bind(interpolatableItemDelegatePayloadListener(changed, binding, onStart, fade, onEnd))
    binding.onViewAttachedToWindow(interpolatableItemDelegateAttach(animator, updateListener, animatorListener))
    binding.onViewDetachedFromWindow(interpolatableItemDelegateDetach(animator, updateListener, animatorListener))
}
