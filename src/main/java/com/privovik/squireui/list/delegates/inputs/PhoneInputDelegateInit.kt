package com.privovik.squireui.list.delegates.inputs


// Default initializer: does nothing with the holder.
class PhoneInputDelegateInit : Function1<PhoneHolder, Unit> {

    /**
     * Returning Unit lets this fill the init slot when no per-holder setup is needed.
     */
    override fun invoke(holder: PhoneHolder) = Unit

}
