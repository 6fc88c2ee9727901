package com.privovik.squireui.list.delegates.interpolatable

/** A row animated by a shared animator; one that should not animate is shown in its end state. */
interface InterpolatableItem {
    fun shouldAnimate(): Boolean
}
