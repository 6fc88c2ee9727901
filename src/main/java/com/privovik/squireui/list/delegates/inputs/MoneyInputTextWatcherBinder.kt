/*
 * Adds a new MoneyInputTextWatcher to the inner input of the holder's root view. Each call adds
 * one more watcher, so two calls report each edit twice.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.common.Money
import com.privovik.squireui.databinding.ComponentItemInputMoneyBinding

public class MoneyInputTextWatcherBinder (
    private val onChange: (String, Money?) -> Unit
) : (MoneyHolder) -> Unit  {

    override fun invoke(holder: MoneyHolder) {
        holder.binding
            .root
            .input
            .addTextChangedListener(MoneyInputTextWatcher(onChange, holder))
    }

}
