package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import u4.a_2

public class TextLabelInputListItemCreateView(public val createView: (LayoutInflater, ViewGroup) -> a_2) : (LayoutInflater, ViewGroup) -> a_2 {

    /**
     * Only forwards to createView; all of its behaviour comes from the wrapped function.
     */
    override fun invoke(inflater: LayoutInflater, root: ViewGroup): a_2 {

        return createView(inflater, root)
    }
}
