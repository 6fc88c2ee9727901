package com.privovik.squire.android.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Asks the auth manager to end the signed-in session (the home's sign-out), or only to forget on this
 * device what it keeps of the customer (a disabled account's sign-in). One for the app.
 */
class LogoutRequester {
    private val events = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    /** Each request: true when the session ends at the backend too. */
    val requests: Flow<Boolean> = events

    fun requestLogout(atBackend: Boolean = true) {
        events.tryEmit(atBackend)
    }
}
