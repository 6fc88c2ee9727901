/*
 * Wraps a binding factory function and forwards each call to it unchanged, with the same inflater
 * and parent arguments.
 */
package com.privovik.squireui.list.delegates.inputs

import androidx.viewbinding.ViewBinding

import android.view.LayoutInflater
import android.view.ViewGroup

class InflaterBindingFactory<V : ViewBinding>(
    private val bindingFactory: (LayoutInflater, ViewGroup) -> V
): (LayoutInflater, ViewGroup) -> V {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): V
            = bindingFactory.invoke(inflater, parent)
}
