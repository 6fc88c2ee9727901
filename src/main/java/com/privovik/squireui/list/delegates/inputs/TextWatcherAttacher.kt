/*
 * Attaches an after-text-changed listener to the inner edit field of a multiline holder's view.
 */
package com.privovik.squireui.list.delegates.inputs

import androidx.core.widget.addTextChangedListener
import com.privovik.squireui.databinding.ComponentItemInputMultilineBinding

internal class TextWatcherAttacher : Function1<MultilineHolder, Unit> {
    override fun invoke(binding: MultilineHolder) {
        val multilineInput =
            (binding.binding as ComponentItemInputMultilineBinding).root
        // The handler keeps the holder and reads its item on each edit.
        val handler = TextChangeHandler(binding)
        multilineInput.innerBinding.input
            .addTextChangedListener(afterTextChanged = handler)
    }
}
