package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputTextBinding
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange
import viewholder.DelegateViewHolder

class TextInputBindingSetup(
    val initView: Function1<DelegateViewHolder<TextInputListItem, ComponentItemInputTextBinding>, Any?>,
    val bindPayload: Function2<DelegateViewHolder<TextInputListItem, ComponentItemInputTextBinding>, ItemChange?, Any?>,
    val findInput: Function1<ComponentItemInputTextBinding, SquireInput>,
    val onClick: Function1<DelegateViewHolder<TextInputListItem, ComponentItemInputTextBinding>, Any?>
) : Function1<DelegateViewHolder<TextInputListItem, ComponentItemInputTextBinding>, Unit> {
    /**
     * initView runs before the bind callback is registered, so setup always precedes the first
     * bind.
     */
    override fun invoke(holder: DelegateViewHolder<TextInputListItem, ComponentItemInputTextBinding>) {
        initView(holder)
        holder.bind(TextInputPayloadBinder(bindPayload, holder, findInput))
        // When this holder is recycled, onClick receives it.
        holder.onRecycled(TextInputHolderAction(onClick, holder))
    }
}
