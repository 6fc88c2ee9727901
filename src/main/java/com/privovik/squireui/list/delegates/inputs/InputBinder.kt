/*
 * Sets up an adapter-delegate view holder for input items. It first runs onBind directly. It then
 * registers a PayloadHandler, built from the payload callback and view selector, to run on each
 * bind. Last it registers a RecycleHandler that passes the holder to onRecycled. All three
 * handlers capture this holder, so per-item work happens later, when the adapter binds or
 * recycles.
 */
package com.privovik.squireui.list.delegates.inputs

import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder


import com.privovik.squireui.list.ItemChange

class InputBinder<I, V : ViewBinding>(
    private val onBind: (AdapterDelegateViewBindingViewHolder<I, V>) -> Unit,
    private val onPayload: (AdapterDelegateViewBindingViewHolder<I, V>, ItemChange?) -> Any?,
    private val selector: (V) -> Any?,
    private val onRecycled: (AdapterDelegateViewBindingViewHolder<I, V>) -> Unit
) : Function1<AdapterDelegateViewBindingViewHolder<I, V>, Unit> {

    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<I, V>) {
        onBind.invoke(holder)
        holder.bind(
            PayloadHandler(
                payloadBinder = onPayload,
                holder = holder,
                viewSelector = selector
            )
        )
        holder.onViewRecycled(
            RecycleHandler(
                onRecycled = onRecycled,
                holder = holder
            )
        )
    }
}
