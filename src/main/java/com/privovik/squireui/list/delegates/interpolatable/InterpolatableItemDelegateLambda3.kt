/*
 * Defines a callback that takes a view holder and a Float and does nothing.
 */
package com.privovik.squireui.list.delegates.interpolatable

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

val interpolatableItemDelegateLambda3: (AdapterDelegateViewBindingViewHolder<*, *>, Float) -> Unit = { _, _ -> }
