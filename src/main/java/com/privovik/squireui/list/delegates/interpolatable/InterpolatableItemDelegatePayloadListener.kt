package com.privovik.squireui.list.delegates.interpolatable

import com.privovik.squireui.list.ItemChange
import lb.b_2

/**
 * Only the first payload is read and must be an ItemChange; an empty list gives null.
 */
fun interpolatableItemDelegatePayloadListener(
    changed: (b_2, ItemChange?) -> Unit,
    binding: b_2,
    onStart: (b_2) -> Unit,
    fade: (b_2, Float) -> Unit,
    onEnd: (b_2) -> Unit,
): (List<Any>) -> Unit = { p ->
    changed(binding, if (p.isNotEmpty()) p[0] as ItemChange else null)

    // Jump straight to the end state without animating
    if (!binding.u<InterpolatableItem>().shouldAnimate()) {
        // Same start, full progress, end sequence an animation would run.
        onStart(binding)
        fade(binding, 1f)
        onEnd(binding)
    }
}
