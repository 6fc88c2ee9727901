/*
 * Narrows a creator returning Any to one returning ComponentItemInputListBinding, forwarding the
 * inflater and parent and casting the result.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputListBinding

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * It has the same shape as InputItemCreator but is typed to the list input binding, so callers
 * reach its views without another cast.
 */
class ListInputItemCreator(
    private val creator: Function2<LayoutInflater, ViewGroup, Any>
) : Function2<LayoutInflater, ViewGroup, ComponentItemInputListBinding> {

    override fun invoke(
        inflater: LayoutInflater,
        root: ViewGroup,
    ): ComponentItemInputListBinding {
        // Throws ClassCastException when the wrapped creator returns anything other than an
        // ComponentItemInputListBinding.
        return creator.invoke(inflater, root) as ComponentItemInputListBinding
    }
}
