/*
 * Wraps a nullable inflate function behind the non-null inflate signature; invoking it calls
 * through, throwing if the wrapped function is null.
 */
package com.privovik.squireui.list.delegates.inputs

import androidx.viewbinding.ViewBinding

import android.view.LayoutInflater
import android.view.ViewGroup

class InflateFunctionWrapper<V : ViewBinding>(private val inflateFunction: Function2<LayoutInflater, ViewGroup, V>?) : Function2<LayoutInflater, ViewGroup, V> {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup): V {
        return inflateFunction!!.invoke(inflater, root)
    }
}
