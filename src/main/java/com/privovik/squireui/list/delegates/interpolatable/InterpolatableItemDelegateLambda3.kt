package com.privovik.squireui.list.delegates.interpolatable

import lb.b_2

/**
 * No-op default; the progress value passed in is ignored.
 */
val interpolatableItemDelegateLambda3: (b_2, Float) -> Unit = { _, _ -> }
