package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import viewbinding.ItemBinding

/**
 * Forwards inflation unchanged to the wrapped function and returns its binding.
 */
class TextInputInflater(val inflate: Function2<LayoutInflater, ViewGroup, ItemBinding>) :
    Function2<LayoutInflater, ViewGroup, ItemBinding> {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup): ItemBinding {
        return inflate(p1, p2)
    }
}
