/*
 * Selects the binding's root as the input, which means the phone layout's root view is a
 * SquirePhoneInput.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputPhoneBinding
import com.privovik.squireui.inputs.SquirePhoneInput

internal class PhoneInputRootView : Function1<ComponentItemInputPhoneBinding, SquirePhoneInput> {

    override fun invoke(binding: ComponentItemInputPhoneBinding) = binding.root

}
