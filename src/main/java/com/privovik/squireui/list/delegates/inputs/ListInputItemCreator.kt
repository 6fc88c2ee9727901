package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import u4.ItemBinding

class ListInputItemCreator(
    private val creator: Function2<LayoutInflater, ViewGroup, Any>
) : Function2<LayoutInflater, ViewGroup, ItemBinding> {

    override fun invoke(
        inflater: LayoutInflater,
        root: ViewGroup,
    ): ItemBinding {
        // Throws ClassCastException when the wrapped creator returns anything other than an
        // ItemBinding.
        return creator.invoke(inflater, root) as ItemBinding
    }
}
