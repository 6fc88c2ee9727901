/*
 * Sets up a text-input holder in three steps. It runs initView, then gives holder.bind a payload
 * binder built from bindPayload and findInput. Last, it gives holder.onViewRecycled an action that
 * calls onClick with this holder.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputTextBinding
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange

class TextInputBindingSetup(
    val initView: Function1<TextHolder, Any?>,
    val bindPayload: Function2<TextHolder, ItemChange?, Any?>,
    val findInput: Function1<ComponentItemInputTextBinding, SquireInput>,
    val onClick: Function1<TextHolder, Any?>
) : Function1<TextHolder, Unit> {
    override fun invoke(holder: TextHolder) {
        initView(holder)
        holder.bind(TextInputPayloadBinder(bindPayload, holder, findInput))
        holder.onViewRecycled(TextInputHolderAction(onClick, holder))
    }
}
