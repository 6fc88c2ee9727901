/*
 * Applies the date-specific fields, the pattern resource and the icon, to the root input.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputDateLabelBinding
import com.privovik.squireui.list.ItemChange

internal class DateLabelInputListItemDelegateUpdate : Function2<DateLabelHolder, ItemChange?, Unit> {

    /**
     * The change argument is not read, so a partial update sets both fields just as a full bind
     * does.
     */
    override fun invoke(holder: DateLabelHolder, change: ItemChange?) {
        val binding: ComponentItemInputDateLabelBinding = holder.binding

        binding.root.setPatternRes(holder.item.patternRes)
        binding.root.setIcon(holder.item.icon?.resolve(holder.context))
    }
}
