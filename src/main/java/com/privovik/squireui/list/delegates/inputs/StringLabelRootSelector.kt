/*
 * Picks the input view from a string label binding; the root itself is the input, so it is
 * returned directly.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputStringLabelBinding
import com.privovik.squireui.inputs.SquireStringLabelInput

internal class StringLabelRootSelector :
    Function1<ComponentItemInputStringLabelBinding, SquireStringLabelInput> {
    override fun invoke(binding: ComponentItemInputStringLabelBinding): SquireStringLabelInput {
        return binding.root
    }
}
