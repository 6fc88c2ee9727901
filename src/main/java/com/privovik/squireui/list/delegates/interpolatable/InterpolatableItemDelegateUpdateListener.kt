/*
 * Creates an animator update listener that passes each frame's animated value to fade, together
 * with the holder captured when the listener was built.
 */
package com.privovik.squireui.list.delegates.interpolatable

import android.animation.ValueAnimator
import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

fun <I : InterpolatableItem, V : ViewBinding> interpolatableItemDelegateUpdateListener(
    fade: (AdapterDelegateViewBindingViewHolder<I, V>, Float) -> Unit,
    binding: AdapterDelegateViewBindingViewHolder<I, V>,
) = ValueAnimator.AnimatorUpdateListener {
    // The animator must produce Float values, or this cast throws ClassCastException.
    fade(binding, it.animatedValue as Float)
}
