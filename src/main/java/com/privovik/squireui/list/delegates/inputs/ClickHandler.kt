package com.privovik.squireui.list.delegates.inputs

import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder


/**
 * Captures the holder so a zero-argument callback can still pass it to onClick.
 */
class ClickHandler<I, V : ViewBinding>(
    private val onClick: (AdapterDelegateViewBindingViewHolder<I, V>) -> Unit,
    private val holder: AdapterDelegateViewBindingViewHolder<I, V>
) : () -> Unit {

    override fun invoke() {
        onClick(holder)
    }
}
