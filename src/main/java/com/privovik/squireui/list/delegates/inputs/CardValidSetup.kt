package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputCardBinding
import lb.b_2

class CardValidSetup: Function1<b_2, Unit> {

    /**
     * Each call attaches a fresh listener bound to this holder.
     */
    override fun invoke(holder: b_2) {
        val binding = holder.u as ComponentItemInputCardBinding
        binding.root.setCardValidListener(CardValidListener(holder))
    }
}
