package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputListBinding
import com.privovik.squireui.inputs.SquireListInput

/**
 * Selects the root of the [ComponentItemInputListBinding] as the bound input.
 */
internal object ListInputRootSelector : Function1<ComponentItemInputListBinding, SquireListInput> {
    override fun invoke(itemBinding: ComponentItemInputListBinding): SquireListInput {
        // The layout root is itself the SquireListInput, so no child lookup is needed.
        return itemBinding.root
    }

}
