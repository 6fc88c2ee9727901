package com.privovik.squireui.list.delegates.interpolatable

import com.privovik.squireui.list.ItemChange
import lb.b_2

/**
 * No-op default; ignores the binding and the change, null or not.
 */
val interpolatableItemDelegateLambda2: (b_2, ItemChange?) -> Unit = { _, _ -> }
