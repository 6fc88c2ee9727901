/*
 * Defines a callback that takes any view holder and does nothing.
 */
package com.privovik.squireui.list.delegates.interpolatable

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

val interpolatableItemDelegateLambda4: (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit = { _ -> }
