package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import u4.a_2

/**
 * Wraps another factory and passes inflater and parent through unchanged.
 */
class PhoneInputViewFactory(private val factory: Function2<LayoutInflater, ViewGroup, a_2>) :
    Function2<LayoutInflater, ViewGroup, a_2> {

    override fun invoke(inflater: LayoutInflater, root: ViewGroup) = factory(inflater, root)

}
