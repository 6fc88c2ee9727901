/*
 * Captures one holder so that a later call with no arguments runs onClick with that same holder.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputMoneyBinding

public class MoneyInputClickAction (
    private val onClick: (MoneyHolder) -> Unit,
    private val holder: MoneyHolder
) : () -> Unit  {

    override fun invoke() {
        onClick(holder)
    }

}
