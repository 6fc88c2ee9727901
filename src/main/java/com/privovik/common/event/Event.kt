package com.privovik.common.event

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A one-shot value kept in a screen's state (close, scroll to top, …): the first reader takes it,
 * later readers get null, so a re-render does not repeat it.
 */
@Parcelize
class Event<out T : Parcelable?>(
    private val content: T,
    private var handled: Boolean = false,
) : Parcelable {

    fun getContentIfNotHandled(): T? =
        if (handled) null else content.also { handled = true }

    fun peekContent(): T = content
}
