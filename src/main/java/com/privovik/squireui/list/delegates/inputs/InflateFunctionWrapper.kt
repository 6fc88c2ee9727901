package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import u4.a_2

class InflateFunctionWrapper(private val inflateFunction: Function2<LayoutInflater, ViewGroup, a_2>?) : Function2<LayoutInflater, ViewGroup, a_2> {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup): a_2 {
        // A null inflateFunction is accepted here but throws NullPointerException on the first
        // inflation.
        return inflateFunction!!.invoke(inflater, root)
    }
}
