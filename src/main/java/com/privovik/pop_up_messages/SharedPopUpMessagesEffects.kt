package com.privovik.pop_up_messages

import com.privovik.mvu.v2.Effekt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Keeps the pop-ups (surveys, reviews) from showing over one another; a closed pop-up resets it. */
interface PopUpMessagesManager {
    suspend fun resetPopUpsState()
}

/** Effects the pop-up screens share to talk to the [PopUpMessagesManager] their deps give. */
object SharedPopUpMessagesEffects {

    class RequestResetPopUpsState<D>(private val manager: (D) -> PopUpMessagesManager?) : Effekt<D, Nothing> {
        override fun run(dependencies: D): Flow<Nothing> = flow { manager(dependencies)?.resetPopUpsState() }
    }
}
