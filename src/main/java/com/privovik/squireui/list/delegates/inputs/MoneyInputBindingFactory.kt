/*
 * Wraps a create function in the binding factory type, so any inflating function, such as
 * MoneyInputViewFactory, can be passed where this type is expected.
 */
package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squireui.databinding.ComponentItemInputMoneyBinding

public class MoneyInputBindingFactory (
    private val create: (LayoutInflater, ViewGroup) -> ComponentItemInputMoneyBinding
) : (LayoutInflater, ViewGroup) -> ComponentItemInputMoneyBinding {

    /**
     * Returns exactly what create returns.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): ComponentItemInputMoneyBinding =
        create(inflater, parent)

}
