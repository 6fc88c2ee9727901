package com.privovik.squireui.list.delegates.inputs

import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder


/**
 * Captures the holder so a zero-argument callback can still pass it to onRecycled.
 */
class RecycleHandler<I, V : ViewBinding>(
    private val onRecycled: (AdapterDelegateViewBindingViewHolder<I, V>) -> Unit,
    private val holder: AdapterDelegateViewBindingViewHolder<I, V>
) : () -> Unit {

    override fun invoke() {
        onRecycled(holder)
    }
}
