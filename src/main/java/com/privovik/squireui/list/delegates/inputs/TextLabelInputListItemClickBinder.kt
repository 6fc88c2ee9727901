/*
 * Sets a DelegateClickListener, built from the holder and the constant 11, as the click listener
 * on the row's root view.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.DelegateClickListener
import com.privovik.squireui.databinding.ComponentItemInputTextLabelBinding

internal class TextLabelInputListItemClickBinder : (TextLabelHolder) -> Unit {

    override fun invoke(holder: TextLabelHolder) {
        val input = holder.binding as ComponentItemInputTextLabelBinding

        input.root.setOnClickListener(DelegateClickListener(holder, 11))
    }

}
