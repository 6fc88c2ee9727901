/*
 * Sets up a text-label row holder in a fixed order. The caller's configure runs first, then a
 * payload-aware bind handler is registered, then a recycle callback is registered.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputTextLabelBinding

import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange

@Suppress("UNCHECKED_CAST")
public class TextLabelInputListItemConfigure(public val configure: (TextLabelHolder) -> Unit, public val bindPayload: (TextLabelHolder, ItemChange?) -> Unit, public val inputSelector: (ComponentItemInputTextLabelBinding) -> SquireInput, private val onDetach: (TextLabelHolder) -> Unit) : (TextLabelHolder) -> Unit {

    override fun invoke(holder: TextLabelHolder) {

        configure(holder)

        holder.bind(TextLabelInputListItemBindPayload(bindPayload,holder,inputSelector))

        // When invoked, the callback passes this same holder to onDetach.
        holder.onViewRecycled(TextLabelInputListItemDetachCallback(onDetach,holder))
    }
}
