package com.privovik.common.trymonad

/**
 * Loading / content / error of one value. Content may stand beside an error or a load in progress
 * (e.g. cached data while the network call runs).
 */
data class Lce<out T>(
    val error: Throwable?,
    val content: T?,
    val isLoading: Boolean,
) {
    companion object {
        fun <T> content(content: T): Lce<T> = Lce(null, content, false)

        fun <T> error(error: Throwable): Lce<T> = Lce(error, null, false)

        fun <T> loading(): Lce<T> = Lce(null, null, true)
    }
}

/**
 * A load in progress wins over an error, and an error over content.
 */
@Suppress("UNCHECKED_CAST")
fun <T, R> Lce<T>.fold(
    onContent: (T) -> R,
    onError: (Throwable) -> R,
    onLoading: () -> R,
): R = when {
    isLoading -> onLoading()
    error != null -> onError(error)
    else -> onContent(content as T)
}
