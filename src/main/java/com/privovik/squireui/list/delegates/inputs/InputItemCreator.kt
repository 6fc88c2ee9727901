package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import u4.ItemBinding

public class InputItemCreator : Function2<LayoutInflater, ViewGroup, ItemBinding> {

    private val creator: Function2<LayoutInflater, ViewGroup, Any>

    constructor(creator: Function2<LayoutInflater, ViewGroup, Any>) {
        this@InputItemCreator.creator = creator
    }

    override fun invoke(
        inflater: LayoutInflater,
        root: ViewGroup,
    ): ItemBinding {
        // Throws ClassCastException when the wrapped creator returns anything that is not an
        // ItemBinding.
        return creator.invoke(inflater, root) as ItemBinding
    }
}
