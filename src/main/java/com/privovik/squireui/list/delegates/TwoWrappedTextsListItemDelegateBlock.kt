/*
 * Builds the adapter delegate for two-texts rows from its matcher, inflater source, binding
 * factory and block. The block attaches the bind action that runs each time a row is bound.
 */
package com.privovik.squireui.list.delegates

import com.privovik.squireui.databinding.ComponentItemTwoWrappedTextsBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal class TwoWrappedTextsListItemDelegateBlock :
    (AdapterDelegateViewBindingViewHolder<TwoWrappedTextsListItem, ComponentItemTwoWrappedTextsBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<TwoWrappedTextsListItem, ComponentItemTwoWrappedTextsBinding>) {
        holder.bind(TwoWrappedTextsListItemBindingAction(holder))
    }
}
