/*
 * Returns the root of an inflated card input binding, which is the card input view itself.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputCardBinding
import com.privovik.squireui.inputs.SquireCardInput

object BindingRootSelector: (ComponentItemInputCardBinding) -> SquireCardInput {
    override fun invoke(binding: ComponentItemInputCardBinding): SquireCardInput
            = binding.root
}
