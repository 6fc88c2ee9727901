package com.privovik.squireui.list.delegates.inputs

import functions.TwoArgFunction
import com.privovik.squireui.databinding.ComponentItemInputDateLabelBinding
import com.privovik.squireui.list.ItemChange
import adapterdelegates.DelegateViewHolder

internal class DateLabelInputListItemDelegateUpdate : TwoArgFunction<DelegateViewHolder<DateLabelInputListItem, ComponentItemInputDateLabelBinding>, ItemChange?, Unit> {

    /**
     * The change is ignored: pattern and icon are reapplied on every bind, and a null icon is
     * passed on rather than skipped.
     */
    override fun invoke(holder: DelegateViewHolder<DateLabelInputListItem, ComponentItemInputDateLabelBinding>, change: ItemChange?) {
        val binding: ComponentItemInputDateLabelBinding = holder.binding

        binding.root.setPatternRes(holder.item.patternRes)
        binding.root.setIcon(holder.item.icon?.getDrawable(holder.context))
    }
}
