package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputCardBinding
import com.stripe.android.model.CardParams
import lb.b_2

class CardValidListener(
    private val holder: b_2
) : (Boolean) -> Unit {
    private val onCardChanged: ((CardParams?) -> Unit)? = null
    override fun invoke(isValid: Boolean) {
        // Read from the holder on each call, not captured when the listener is created.
        val binding = holder.u as ComponentItemInputCardBinding
        onCardChanged!!.invoke(binding.root.getInputValue())
    }
}
