package com.privovik.pop_up_messages

import android.os.Parcelable
import com.privovik.mvu.v2.Effekt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull

/** A pop-up the app shows over its screens (a survey, an appointment review, the review prompt), one at a time. */
interface PopUpMessage : Parcelable

/** Keeps the pop-ups (surveys, reviews) from showing over one another; a closed pop-up resets it. */
interface PopUpMessagesManager {
    suspend fun resetPopUpsState()

    /** Asks to show [popUp]: true when it may show now, else it waits its turn (given in [decisions]). */
    suspend fun requestShowing(popUp: PopUpMessage, isCritical: Boolean): Boolean

    /** The turn of a waiting pop-up ([PopUpMessagesHeadless.Decision.allowed]), or its request dropped. */
    val decisions: Flow<PopUpMessagesHeadless.Decision>

    suspend fun onShown(popUp: PopUpMessage)
}

/** The screens whose effects talk to the pop-up messages' manager. */
interface PopUpMessagesDeps {
    val popUpMessagesManager: PopUpMessagesManager
}

/** Effects the pop-up screens share to talk to the [PopUpMessagesManager] their deps give. */
object SharedPopUpMessagesEffects {

    class RequestResetPopUpsState<D>(private val manager: (D) -> PopUpMessagesManager?) : Effekt<D, Nothing> {
        override fun run(dependencies: D): Flow<Nothing> = flow { manager(dependencies)?.resetPopUpsState() }
    }

    /** Each later turn of a pop-up of [popUpMessageClass]: [onShowingAllowed] when it may show, else [onShowingDisallowed]. */
    class SubscribeToPopUpMessageShowingApproves<M>(
        private val popUpMessageClass: Class<out PopUpMessage>,
        private val onShowingAllowed: (PopUpMessage) -> M,
        private val onShowingDisallowed: () -> M?,
    ) : Effekt<PopUpMessagesDeps, M> {
        override fun run(dependencies: PopUpMessagesDeps): Flow<M> = dependencies.popUpMessagesManager.decisions
            .filter { popUpMessageClass.isInstance(it.popUp) && !it.atRequest }
            .mapNotNull { if (it.allowed) onShowingAllowed(it.popUp) else onShowingDisallowed() }
    }

    /** Asks to show [popUpMessage]; [onShowingApproved] when it may show at once (a later turn comes through the subscription). */
    class RequestPopUpShowing<M>(
        private val popUpMessage: PopUpMessage,
        private val isCritical: Boolean,
        private val onShowingApproved: (PopUpMessage) -> M,
    ) : Effekt<PopUpMessagesDeps, M> {
        override fun run(dependencies: PopUpMessagesDeps): Flow<M> = flow {
            if (dependencies.popUpMessagesManager.requestShowing(popUpMessage, isCritical)) emit(onShowingApproved(popUpMessage))
        }
    }

    /** Tells the manager [popUpMessage] shows now. */
    class OnPopUpMessageShown<M>(
        private val popUpMessage: PopUpMessage,
        private val onDisplayedSuccessfully: () -> M?,
    ) : Effekt<PopUpMessagesDeps, M> {
        override fun run(dependencies: PopUpMessagesDeps): Flow<M> = flow {
            dependencies.popUpMessagesManager.onShown(popUpMessage)
            onDisplayedSuccessfully()?.let { emit(it) }
        }
    }
}
