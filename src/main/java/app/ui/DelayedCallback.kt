/*
 * Calls d_2.A with 1500L and invokes onComplete only after that call returns.
 */
package app.ui

import app.status.CompletedIcon

internal suspend fun delayedCallback(state: CompletedIcon) {
    com.bumptech.glide.d_2.A(1500L)
    state.onComplete.invoke()
}
