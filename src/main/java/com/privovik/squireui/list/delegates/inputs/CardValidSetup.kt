/*
 * Registers a CardValidListener on a holder's card input, capturing the holder so later callbacks
 * see its current item.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputCardBinding

class CardValidSetup: Function1<CardHolder, Unit> {

    override fun invoke(holder: CardHolder) {
        val binding = holder.binding as ComponentItemInputCardBinding
        binding.root.setCardValidListener(CardValidListener(holder))
    }
}
