package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputTextBinding
import com.privovik.squireui.list.ItemChange
import viewholder.DelegateViewHolder

/**
 * Accepts a holder and an optional change and does nothing with either.
 */
class TextInputNoOpBinder : Function2<DelegateViewHolder<TextInputListItem, ComponentItemInputTextBinding>, ItemChange?, Unit> {
    override fun invoke(p1: DelegateViewHolder<TextInputListItem, ComponentItemInputTextBinding>, p2: ItemChange?) = Unit
}
