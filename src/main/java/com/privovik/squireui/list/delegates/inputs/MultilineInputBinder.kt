/*
 * Runs the initializer once for a holder, then registers a BindInputItem as its bind callback and
 * a RecycleAction as its recycle callback, both capturing that holder.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputMultilineBinding

import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange

class MultilineInputBinder(
    private val initializer: Function1<MultilineHolder, Unit?>?,
    private val bindFunction: Function2<MultilineHolder, ItemChange?, Unit?>?,
    private val inputSelector: Function1<ComponentItemInputMultilineBinding, SquireInput?>?,
    private val onRecycled: Function1<MultilineHolder, Unit?>?
) : Function1<MultilineHolder, Unit> {
    override fun invoke(binding: MultilineHolder) {
        // A null initializer throws here, before either callback is registered.
        initializer!!.invoke(binding)
        binding.bind(BindInputItem(bindFunction, binding, inputSelector))
        binding.onViewRecycled(
            RecycleAction(
                onRecycled,
                binding
            )
        )
    }
}
