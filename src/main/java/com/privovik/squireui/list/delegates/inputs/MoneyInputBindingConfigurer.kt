/*
 * Sets up a money input holder in order: it runs configure, registers a MoneyInputPayloadBinder
 * built from bind and select through holder.bind, and then passes a MoneyInputClickAction wrapping
 * click to holder.onViewRecycled.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputMoneyBinding
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange

public class MoneyInputBindingConfigurer (
    private val configure: (MoneyHolder) -> Unit,
    private val bind: (MoneyHolder, ItemChange?) -> Unit,
    private val select: (ComponentItemInputMoneyBinding) -> SquireInput,
    private val click: (MoneyHolder) -> Unit
) : (MoneyHolder) -> Unit {

    override fun invoke(holder: MoneyHolder) {
        // configure runs before either callback is registered on the holder.
        configure(holder)
        holder.bind(MoneyInputPayloadBinder(bind, holder, select))
        holder.onViewRecycled(MoneyInputClickAction(click, holder))
    }

}
