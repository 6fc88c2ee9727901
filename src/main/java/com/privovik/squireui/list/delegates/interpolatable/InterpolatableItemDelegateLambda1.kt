package com.privovik.squireui.list.delegates.interpolatable

import lb.b_2

/**
 * No-op default; the binding passed in is ignored.
 */
val interpolatableItemDelegateLambda1: (b_2) -> Unit = { _ -> }
