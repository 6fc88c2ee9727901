package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputTextBinding
import viewholder.DelegateViewHolder

/**
 * Holder callback with an empty body, so invoking it has no effect.
 */
class TextInputBindingCheck : Function1<DelegateViewHolder<TextInputListItem, ComponentItemInputTextBinding>, Unit> {
    override fun invoke(p1: DelegateViewHolder<TextInputListItem, ComponentItemInputTextBinding>) {
    }
}
