/*
 * Returns the binding's root view, a SquireMultilineInput, in the shape of an input selector for
 * BindInputItem.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputMultilineBinding
import com.privovik.squireui.inputs.SquireMultilineInput

internal object MultilineInputRootSelector : Function1<ComponentItemInputMultilineBinding, SquireMultilineInput> {
    override fun invoke(binding: ComponentItemInputMultilineBinding): SquireMultilineInput {
        return binding.root
    }
}
