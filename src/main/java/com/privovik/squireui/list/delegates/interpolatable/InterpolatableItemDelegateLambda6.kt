package com.privovik.squireui.list.delegates.interpolatable

import android.view.LayoutInflater
import android.view.ViewGroup
import u4.a_2

/**
 * Forwards both arguments to viewBinding unchanged and returns its result.
 */
fun interpolatableItemDelegateLambda6(
    viewBinding: (LayoutInflater, ViewGroup) -> a_2,
): (LayoutInflater, ViewGroup) -> a_2 =
    { inflater, root -> viewBinding(inflater, root) }
