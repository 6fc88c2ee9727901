/*
 * Returns the binding's root, which is itself the SquireEmailInput to bind.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputEmailBinding
import com.privovik.squireui.inputs.SquireEmailInput

internal object EmailInputRootSelector : (ComponentItemInputEmailBinding) -> SquireEmailInput {
    override fun invoke(p1: ComponentItemInputEmailBinding): SquireEmailInput {
        return p1.root
    }
}
