package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputMoneyBinding
import lb.b_2

/**
 * No-op init hook for places that need a holder setup function.
 */
public class MoneyInputDelegateInit : (b_2<MoneyInputListItem, ComponentItemInputMoneyBinding>)-> Unit  {

    override fun invoke(holder: b_2<MoneyInputListItem, ComponentItemInputMoneyBinding>) {
        //No action by default
    }

}
