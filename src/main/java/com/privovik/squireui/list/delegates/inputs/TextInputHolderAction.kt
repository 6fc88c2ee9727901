package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputTextBinding
import viewholder.DelegateViewHolder

/**
 * Deferred call that passes the captured holder to onClick when invoked.
 */
class TextInputHolderAction(val onClick: Function1<DelegateViewHolder<TextInputListItem, ComponentItemInputTextBinding>, Any?>, val holder: DelegateViewHolder<TextInputListItem, ComponentItemInputTextBinding>) :
    Function0<Unit> {

    override fun invoke() {
        onClick(holder)
    }
}
