package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import u4.a_2

/**
 * Passes both arguments unchanged to the wrapped bindingFactory.
 */
class EmailInputDelegateDefault3(
    val bindingFactory: (LayoutInflater, ViewGroup) -> a_2,
) : (LayoutInflater, ViewGroup) -> a_2 {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup,
    ) = bindingFactory(p1, p2)
}
