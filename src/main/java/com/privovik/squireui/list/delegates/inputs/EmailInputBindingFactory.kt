/*
 * Inflates the email item layout and wraps its root view, cast to SquireEmailInput, in the
 * generated binding.
 */
package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squireui.R
import com.privovik.squireui.databinding.ComponentItemInputEmailBinding
import com.privovik.squireui.inputs.SquireEmailInput

internal object EmailInputBindingFactory : (LayoutInflater, ViewGroup) -> ComponentItemInputEmailBinding {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup,
    ): ComponentItemInputEmailBinding {
        // Passing false inflates against the parent's layout params without attaching, leaving
        // that to the list; a null root throws before the cast.
        val root = p1.inflate(R.layout.component_item_input_email, p2, false)
            ?: throw NullPointerException("rootView")
        return ComponentItemInputEmailBinding(root as SquireEmailInput)
    }
}
