package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputPhoneBinding
import lb.b_2

internal class PhoneInputSetup : Function1<b_2, Unit> {

    override fun invoke(holder: b_2) {
        with((holder.u as ComponentItemInputPhoneBinding).root) {
            // Set once, and the listener reads the current item, so rebinding needn't replace it.
            setOnPhoneChangeListener(PhoneInputPhoneChangeListener(holder))
        }
    }

}
