package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputRichBinding
import com.privovik.squireui.inputs.SquireRichInput

/**
 * Gets the SquireRichInput root from a binding. Its shape matches the inputOf functions taken by
 * the initializer and the payload binder.
 */
internal class RichInputRootSelector : Function1<ComponentItemInputRichBinding, SquireRichInput> {
	override fun invoke(binding: ComponentItemInputRichBinding) = binding.root
}
