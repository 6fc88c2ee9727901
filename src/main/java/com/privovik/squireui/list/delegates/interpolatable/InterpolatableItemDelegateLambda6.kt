/*
 * Wraps a view-binding factory in a new lambda that passes the inflater and parent straight
 * through and returns the binding the factory makes.
 */
package com.privovik.squireui.list.delegates.interpolatable

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

fun <V : ViewBinding> interpolatableItemDelegateLambda6(
    viewBinding: (LayoutInflater, ViewGroup) -> V,
): (LayoutInflater, ViewGroup) -> V =
    { inflater, root -> viewBinding(inflater, root) }
