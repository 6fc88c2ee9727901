/*
 * Adapts a creator that returns Any into a ViewBinding factory, passing the inflater and parent
 * through unchanged and casting the result.
 */
package com.privovik.squireui.list.delegates.inputs

import androidx.viewbinding.ViewBinding

import android.view.LayoutInflater
import android.view.ViewGroup

public class InputItemCreator : Function2<LayoutInflater, ViewGroup, ViewBinding> {

    private val creator: Function2<LayoutInflater, ViewGroup, Any>

    /**
     * The creator is called again on every invoke, and its results are not cached.
     */
    constructor(creator: Function2<LayoutInflater, ViewGroup, Any>) {
        this@InputItemCreator.creator = creator
    }

    override fun invoke(
        inflater: LayoutInflater,
        root: ViewGroup,
    ): ViewBinding {
        // Throws ClassCastException when the wrapped creator returns anything that is not an
        // ViewBinding.
        return creator.invoke(inflater, root) as ViewBinding
    }
}
