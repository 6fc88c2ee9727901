package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputMoneyBinding
import lb.b_2

/**
 * Captures the holder so a no-argument click hook can pass it on.
 */
public class MoneyInputClickAction (
    private val onClick: (b_2<MoneyInputListItem, ComponentItemInputMoneyBinding>) -> Unit,
    private val holder: b_2<MoneyInputListItem, ComponentItemInputMoneyBinding>
) : () -> Unit  {

    override fun invoke() {
        onClick(holder)
    }

}
