package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputEmailBinding
import lb.b_2

internal object EmailInputTextWatcherSetup : (b_2) -> Unit {
    override fun invoke(
        p1: b_2,
    ) {
        with(p1.u as ComponentItemInputEmailBinding) {
            // Each call adds another listener, and earlier ones stay registered.
            root.input.addTextChangedListener(EmailInputWatcher(null, p1))
        }
    }
}
