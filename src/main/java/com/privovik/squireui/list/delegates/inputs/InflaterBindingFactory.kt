package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import u4.a_2

/**
 * Delegates every call unchanged, so whether each call yields a new binding depends on the wrapped
 * factory.
 */
class InflaterBindingFactory(
    private val bindingFactory: (LayoutInflater, ViewGroup) -> a_2
): (LayoutInflater, ViewGroup) -> a_2 {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): a_2
            = bindingFactory.invoke(inflater, parent)
}
