/*
 * Assembles the adapter delegate for TripleActionListItem rows: the matcher picks the items, the
 * inflater comes from the parent's context, the factory builds the views, and the block registers
 * the bind action.
 */
package com.privovik.squireui.list.delegates

import com.privovik.squireui.databinding.ComponentItemTripleActionBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

internal class TripleActionListItemDelegateBlock :
    (AdapterDelegateViewBindingViewHolder<TripleActionListItem, ComponentItemTripleActionBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<TripleActionListItem, ComponentItemTripleActionBinding>) {
        holder.bind(TripleActionListItemBindingAction(holder))
    }
}

/**
 * Each call builds a new delegate with fresh instances of all four parts.
 */
fun tripleActionDelegate() = adapterDelegateViewBinding<TripleActionListItem, Any, ComponentItemTripleActionBinding>(
    TripleActionListItemBindingFactory(), TripleActionListItemMatcher(), TripleActionListItemParentFactory(), TripleActionListItemDelegateBlock(),
)
