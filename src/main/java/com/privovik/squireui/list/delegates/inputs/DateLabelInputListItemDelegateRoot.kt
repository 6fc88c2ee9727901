/*
 * Supplies the input that binding and focus act on: the binding's root view, returned directly as
 * a SquireInput.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputDateLabelBinding
import com.privovik.squireui.inputs.SquireInput

internal class DateLabelInputListItemDelegateRoot : Function1<ComponentItemInputDateLabelBinding, SquireInput> {
    override fun invoke(binding: ComponentItemInputDateLabelBinding): SquireInput {
        return binding.root
    }
}
