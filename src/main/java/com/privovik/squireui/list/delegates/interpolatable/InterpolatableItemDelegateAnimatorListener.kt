/*
 * Builds an animator listener that passes the start and end of an animation to the given
 * callbacks. It always hands over the one view holder captured when it was built, so each listener
 * belongs to a single holder.
 */
package com.privovik.squireui.list.delegates.interpolatable

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

fun <I : InterpolatableItem, V : ViewBinding> interpolatableItemDelegateAnimatorListener(
    onStart: (AdapterDelegateViewBindingViewHolder<I, V>) -> Unit,
    binding: AdapterDelegateViewBindingViewHolder<I, V>,
    onEnd: (AdapterDelegateViewBindingViewHolder<I, V>) -> Unit,
) = object : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) = onEnd(binding)

    override fun onAnimationStart(animation: Animator) = onStart(binding)
}
