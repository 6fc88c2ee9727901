package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputMoneyBinding
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange
import lb.b_2

public class MoneyInputBindingConfigurer (
    private val configure: (b_2<MoneyInputListItem, ComponentItemInputMoneyBinding>) -> Unit,
    private val bind: (b_2<MoneyInputListItem, ComponentItemInputMoneyBinding>, ItemChange?) -> Unit,
    private val select: (ComponentItemInputMoneyBinding) -> SquireInput,
    private val click: (b_2<MoneyInputListItem, ComponentItemInputMoneyBinding>) -> Unit
) : (b_2<MoneyInputListItem, ComponentItemInputMoneyBinding>) -> Unit {

    /**
     * Runs configure first, then gives holder.t a payload binder and holder.x a click action.
     */
    override fun invoke(holder: b_2<MoneyInputListItem, ComponentItemInputMoneyBinding>) {
        configure(holder)
        // A new binder is built on each call and tied to this holder.
        holder.t(MoneyInputPayloadBinder(bind, holder, select))
        holder.x(MoneyInputClickAction(click, holder))
    }

}
