/*
 * Attaches a change listener to the phone input that reports the raw text and the nullable
 * PhoneNumber to the item's onChange.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputPhoneBinding

internal class PhoneInputSetup : Function1<PhoneHolder, Unit> {

    override fun invoke(holder: PhoneHolder) {
        with((holder.binding as ComponentItemInputPhoneBinding).root) {
            setOnPhoneChangeListener(PhoneInputPhoneChangeListener(holder))
        }
    }

}
