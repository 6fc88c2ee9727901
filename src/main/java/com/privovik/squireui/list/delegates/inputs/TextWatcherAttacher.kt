package com.privovik.squireui.list.delegates.inputs

import androidx.core.widget.addTextChangedListener
import com.privovik.squireui.databinding.ComponentItemInputMultilineBinding
import lb.b_2

internal class TextWatcherAttacher protected constructor() : Function1<b_2<*>, Unit> {
    override fun invoke(binding: b_2<*>) {
        val multilineInput =
            (binding.u as ComponentItemInputMultilineBinding).root
        val handler = TextChangeHandler(binding)
        // Listens on the inner input field, not the wrapper; every call adds one more listener.
        multilineInput.innerBinding.input
            .addTextChangedListener(afterTextChanged = handler)
    }
}
