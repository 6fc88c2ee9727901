package com.privovik.common.trymonad

import com.privovik.resources.R
import com.privovik.resources.Text
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.data.network.error.RetrofitException
import java.io.IOException
import retrofit2.HttpException

/**
 * Result of a call that can fail: the value, or the error it failed with. API interfaces return it
 * from `suspend` functions (see [adapter.TryAdapterFactory]), so callers branch instead of catching.
 */
sealed class Try<out T> {

    data class Success<out T>(val value: T) : Try<T>()

    data class Failure(val error: Throwable) : Try<Nothing>()
}

/**
 * A failed call's words as [ErrorDelegate] gives them (the server's message, else "unexpected error";
 * "no connection" for a network failure); any other error's own message when it has one, else a
 * generic "something went wrong".
 */
fun Throwable.toText(): Text = when (this) {
    is HttpException, is IOException, is RetrofitException -> ErrorDelegate().convert(this)
    else -> message?.takeIf { it.isNotBlank() }?.let { Text.PlainText(it) } ?: Text.ResText(R.string.error_unknown)
}
