package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputMoneyBinding
import com.privovik.squireui.list.ItemChange
import lb.b_2

public class MoneyInputCurrencyBinder : (b_2<MoneyInputListItem, ComponentItemInputMoneyBinding>, ItemChange?) -> Unit {

    /**
     * Currency is set on every bind, and the change argument is never read.
     */
    override fun invoke(holder: b_2<MoneyInputListItem, ComponentItemInputMoneyBinding>, change: ItemChange?) {
        holder.u.root.currency = holder.u().currency
    }

}
