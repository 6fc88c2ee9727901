package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange
import lb.b_2
import u4.a_2

class MultilineInputBinder(
    private val initializer: Function1<b_2<*>?, Unit?>?,
    private val bindFunction: Function2<b_2<*>?, ItemChange?, Unit?>?,
    private val inputSelector: Function1<a_2?, SquireInput?>?,
    private val onRecycled: Function1<b_2<*>?, Unit?>?
) : Function1<b_2<*>, Unit> {
    /**
     * The initializer runs before the bind and recycle callbacks are handed to the binding; both
     * callbacks capture this same binding.
     */
    override fun invoke(binding: b_2<*>) {
        initializer!!.invoke(binding)
        binding.t(BindInputItem(bindFunction, binding, inputSelector))
        binding.x(
            RecycleAction(
                onRecycled,
                binding
            )
        )
    }
}
