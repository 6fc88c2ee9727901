/*
 * Returns the SquireInput of a text-input binding, which is the layout's root view, so no child
 * lookup is needed.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputTextBinding
import com.privovik.squireui.inputs.SquireInput

class TextInputItemRootSelector : Function1<ComponentItemInputTextBinding, SquireInput> {
    override fun invoke(binding: ComponentItemInputTextBinding): SquireInput = binding.root
}
