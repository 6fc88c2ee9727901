/*
 * Inflates the row layout through its generated binding.
 */
package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squireui.databinding.ComponentItemInputTextLabelBinding

internal class TextLabelInputListItemInflate : (LayoutInflater, ViewGroup) -> ComponentItemInputTextLabelBinding {

    override fun invoke(inflater: LayoutInflater, root: ViewGroup): ComponentItemInputTextLabelBinding {

        // Passing false keeps the new view detached, so root only supplies layout parameters and
        // the caller does the attaching.
        return ComponentItemInputTextLabelBinding.inflate(inflater,root,false)
    }
}
