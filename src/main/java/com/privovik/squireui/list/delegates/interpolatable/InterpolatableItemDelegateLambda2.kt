/*
 * Defines a callback that takes a view holder and an optional ItemChange, ignores both, and does
 * nothing.
 */
package com.privovik.squireui.list.delegates.interpolatable

import com.privovik.squireui.list.ItemChange
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

val interpolatableItemDelegateLambda2: (AdapterDelegateViewBindingViewHolder<*, *>, ItemChange?) -> Unit = { _, _ -> }
