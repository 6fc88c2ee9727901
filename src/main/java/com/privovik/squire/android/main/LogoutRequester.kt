package com.privovik.squire.android.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/** Asks the auth manager to end the signed-in session (the home's sign-out). One for the app. */
class LogoutRequester {
    private val events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    val requests: Flow<Unit> = events

    fun requestLogout() {
        events.tryEmit(Unit)
    }
}
