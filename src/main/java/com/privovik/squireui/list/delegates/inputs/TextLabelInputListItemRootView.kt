/*
 * Selects the row's input as the binding's root view, which is already a SquireTextLabelInput, so
 * no child lookup is needed.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputTextLabelBinding
import com.privovik.squireui.inputs.SquireTextLabelInput

internal class TextLabelInputListItemRootView: (ComponentItemInputTextLabelBinding) -> SquireTextLabelInput {

    override fun invoke(binding: ComponentItemInputTextLabelBinding): SquireTextLabelInput {

        return binding.root
    }
}
