/*
 * Returns a LayoutInflater built from the parent's context; the shared object keeps no state.
 */
package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater

import android.view.ViewGroup

object InlinedBindingDefault2 : Function1<ViewGroup, Any?> {
    override fun invoke(parent: ViewGroup): Any? {
        return LayoutInflater.from(parent.context)
    }
}
