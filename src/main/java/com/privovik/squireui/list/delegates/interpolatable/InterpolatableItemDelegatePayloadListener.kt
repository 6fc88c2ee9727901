/*
 * Builds the bind callback. It first reports the first payload as an ItemChange, or null when
 * there are no payloads; any further payloads are ignored.
 */
package com.privovik.squireui.list.delegates.interpolatable

import com.privovik.squireui.list.ItemChange
import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

fun <I : InterpolatableItem, V : ViewBinding> interpolatableItemDelegatePayloadListener(
    changed: (AdapterDelegateViewBindingViewHolder<I, V>, ItemChange?) -> Unit,
    binding: AdapterDelegateViewBindingViewHolder<I, V>,
    onStart: (AdapterDelegateViewBindingViewHolder<I, V>) -> Unit,
    fade: (AdapterDelegateViewBindingViewHolder<I, V>, Float) -> Unit,
    onEnd: (AdapterDelegateViewBindingViewHolder<I, V>) -> Unit,
): (List<Any>) -> Unit = { p ->
    changed(binding, if (p.isNotEmpty()) p[0] as ItemChange else null)

    // Jump straight to the end state without animating
    if (!binding.item.shouldAnimate()) {
        // The order start, then fade at 1f, then end follows the order an animation delivers, so
        // onEnd sees the final fade value.
        onStart(binding)
        fade(binding, 1f)
        onEnd(binding)
    }
}
