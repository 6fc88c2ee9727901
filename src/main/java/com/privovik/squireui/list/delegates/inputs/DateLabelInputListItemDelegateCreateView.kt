package com.privovik.squireui.list.delegates.inputs

import functions.TwoArgFunction
import android.view.LayoutInflater
import android.view.ViewGroup
import bindings.ItemBinding

/**
 * Pure pass-through: inflation and the attach-to-root choice are left entirely to the wrapped
 * factory.
 */
internal class DateLabelInputListItemDelegateCreateView(private val createView: TwoArgFunction<LayoutInflater, ViewGroup, ItemBinding>) : TwoArgFunction<LayoutInflater, ViewGroup, ItemBinding> {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup): ItemBinding {
        return createView.invoke(inflater, root)
    }

}
