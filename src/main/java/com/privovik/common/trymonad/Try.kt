package com.privovik.common.trymonad

import com.privovik.resources.R
import com.privovik.resources.Text

/**
 * Result of a call that can fail: the value, or the error it failed with. API interfaces return it
 * from `suspend` functions (see [adapter.TryAdapterFactory]), so callers branch instead of catching.
 */
sealed class Try<out T> {

    data class Success<out T>(val value: T) : Try<T>()

    data class Failure(val error: Throwable) : Try<Nothing>()
}

/**
 * The error's own message when it has one, else a generic "something went wrong".
 */
fun Throwable.toText(): Text =
    message?.takeIf { it.isNotBlank() }?.let { Text.PlainText(it) } ?: Text.ResText(R.string.error_unknown)
