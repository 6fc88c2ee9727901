/*
 * Copies the item's currency onto the binding's root view and ignores the change argument, so full
 * binds and partial binds act the same.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputMoneyBinding
import com.privovik.squireui.list.ItemChange

public class MoneyInputCurrencyBinder : (MoneyHolder, ItemChange?) -> Unit {

    override fun invoke(holder: MoneyHolder, change: ItemChange?) {
        holder.binding.root.currency = holder.item.currency
    }

}
