/*
 * Wires a phone input holder: it runs the init callback at once, then registers a PhoneInputBind
 * that applies item state on each bind and a PhoneInputRecycle that runs the recycle callback on
 * recycling.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputPhoneBinding

import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange

class PhoneInputDelegateBinding(
        private val init: Function1<PhoneHolder, Unit>,
        private val bind: Function2<PhoneHolder, ItemChange?, Unit>,
        private val inputSelector: Function1<ComponentItemInputPhoneBinding, SquireInput>,
        private val recycle: Function1<PhoneHolder, Unit>
) : Function1<PhoneHolder, Unit> {

    override fun invoke(holder: PhoneHolder) {
        init(holder)
        with(holder) {
            bind(PhoneInputBind(bind, this, inputSelector))
            onViewRecycled(PhoneInputRecycle(recycle, this))
        }
    }

}
