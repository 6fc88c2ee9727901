/*
 * Picks the input from a money binding by returning the binding's root view directly as the
 * SquireInput.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputMoneyBinding
import com.privovik.squireui.inputs.SquireInput

public class MoneyInputRootSelector : (ComponentItemInputMoneyBinding) -> SquireInput {

    override fun invoke(binding: ComponentItemInputMoneyBinding): SquireInput {
        return binding.root
    }

}
