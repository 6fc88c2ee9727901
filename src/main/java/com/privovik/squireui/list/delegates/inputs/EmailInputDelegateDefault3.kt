/*
 * Forwards inflation to the supplied binding factory, so any factory can stand where this function
 * type is expected.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputEmailBinding

import android.view.LayoutInflater
import android.view.ViewGroup

class EmailInputDelegateDefault3(
    val bindingFactory: (LayoutInflater, ViewGroup) -> ComponentItemInputEmailBinding,
) : (LayoutInflater, ViewGroup) -> ComponentItemInputEmailBinding {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup,
    ) = bindingFactory(p1, p2)
}
