package com.privovik.common.event

import kotlinx.coroutines.flow.MutableSharedFlow

/** A flow of one-off events: each emitted value reaches the collectors there are at that moment. */
interface MutableEventFlow<T> : MutableSharedFlow<T>

/** An event flow that replays its last [replay] events to a new collector. */
fun <T> mutableEventFlow(replay: Int): MutableEventFlow<T> =
    object : MutableEventFlow<T>, MutableSharedFlow<T> by MutableSharedFlow(replay, extraBufferCapacity = 16) {}
