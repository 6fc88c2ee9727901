package com.privovik.squireui.list.delegates.inputs

import com.privovik.common.Money
import com.privovik.squireui.databinding.ComponentItemInputMoneyBinding
import lb.b_2

public class MoneyInputTextWatcherBinder (
    private val onChange: (String, Money?) -> Unit
) : (b_2<MoneyInputListItem, ComponentItemInputMoneyBinding>) -> Unit  {

    /**
     * Adds a new watcher on each call, so binding one holder twice reports every edit twice.
     */
    override fun invoke(holder: b_2<MoneyInputListItem, ComponentItemInputMoneyBinding>) {
        holder.u
            .root
            .input
            .addTextChangedListener(MoneyInputTextWatcher(onChange, holder))
    }

}
