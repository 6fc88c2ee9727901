/*
 * Default configure step for a money input holder, which leaves the holder unchanged.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputMoneyBinding

public class MoneyInputDelegateInit : (MoneyHolder)-> Unit  {

    override fun invoke(holder: MoneyHolder) {
        //No action by default
    }

}
