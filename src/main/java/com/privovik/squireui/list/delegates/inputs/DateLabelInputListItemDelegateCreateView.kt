/*
 * Passes view creation unchanged to the wrapped createView, so a function such as
 * DateLabelInputListItemDelegateInflate can be supplied while callers see one fixed Function2
 * type.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputDateLabelBinding

import android.view.LayoutInflater
import android.view.ViewGroup

internal class DateLabelInputListItemDelegateCreateView(private val createView: Function2<LayoutInflater, ViewGroup, ComponentItemInputDateLabelBinding>) : Function2<LayoutInflater, ViewGroup, ComponentItemInputDateLabelBinding> {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup): ComponentItemInputDateLabelBinding {
        return createView.invoke(inflater, root)
    }

}
