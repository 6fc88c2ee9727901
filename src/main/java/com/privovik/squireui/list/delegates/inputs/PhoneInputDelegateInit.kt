package com.privovik.squireui.list.delegates.inputs

import lb.b_2

// Default initializer: does nothing with the holder.
class PhoneInputDelegateInit : Function1<b_2, Unit> {

    /**
     * Returning Unit lets this fill the init slot when no per-holder setup is needed.
     */
    override fun invoke(holder: b_2) = Unit

}
