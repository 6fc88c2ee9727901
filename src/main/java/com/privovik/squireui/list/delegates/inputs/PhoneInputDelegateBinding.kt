package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange
import lb.b_2
import u4.a_2

class PhoneInputDelegateBinding(
        private val init: Function1<b_2, Unit>,
        private val bind: Function2<b_2, ItemChange?, Unit>,
        private val inputSelector: Function1<a_2, SquireInput>,
        private val recycle: Function1<b_2, Unit>
) : Function1<b_2, Unit> {

    override fun invoke(holder: b_2) {
        // init runs first, before the bind and recycle wrappers are handed to the holder.
        init(holder)
        with(holder) {
            t(PhoneInputBind(bind, this, inputSelector))
            x(PhoneInputRecycle(recycle, this))
        }
    }

}
