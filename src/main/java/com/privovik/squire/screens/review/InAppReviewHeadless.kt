/*
 * Drives the in-app review as a headless update loop. Its subscriptions are started by both init
 * and restore, because running flows are not part of State. Those subscriptions turn Inputs into
 * messages and wait for the pop-up manager's approval. A booking completion runs CheckReviewDue. A
 * due review is held in State until the pop-up turn arrives, and then it is consumed exactly once.
 * Effects.Ask records the count before asking, so the same count is never asked twice.
 */
package com.privovik.squire.screens.review

import android.os.Parcelable
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.pop_up_messages.PopUpMessage
import com.privovik.pop_up_messages.PopUpMessagesDeps
import com.privovik.pop_up_messages.PopUpMessagesManager
import com.privovik.pop_up_messages.SharedPopUpMessagesEffects
import com.privovik.squire.data.features.appointments.Appointment
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.screens.review.data.InAppReviewHelper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize

/**
 * The in-app review's headless: after a booking it counts the customer's previous bookings and, as
 * the helper decides, asks for its pop-up's turn, then shows the review prompt or launches the
 * store's review; a dismissed prompt lets the next pop-up show.
 */
object InAppReviewHeadless {

    /**
     * Prompt shows the app's own prompt screen, and Direct opens the store's review flow straight
     * away.
     */
    enum class Ask { Prompt, Direct }

    /**
     * Identifies this loop's turn to the pop-up messages manager. The request uses the object
     * itself, and the approval subscription uses its class.
     */
    @Parcelize
    data object InAppReviewPopUpMessage : PopUpMessage

    /**
     * ask is the review waiting for its pop-up turn, and null means none is pending.
     * completedBookings is the count that will be stored as askedAtBookings.
     */
    @Parcelize
    data class State(val ask: Ask? = null, val completedBookings: Int = 0) : Parcelable

    sealed class Input {
        data object InAppReviewPopUpDismissed : Input()
        data object BookingCompleted : Input()
    }

    class Inputs {
        /**
         * There is no replay. An input sent while no loop collects is dropped, and at most 8
         * inputs wait for a slow collector.
         */
        val flow = MutableSharedFlow<Input>(extraBufferCapacity = 8)

        fun send(input: Input) {
            // The Boolean result of tryEmit is ignored, so send never suspends. An input that does
            // not fit the buffer is lost without any error.
            flow.tryEmit(input)
        }
    }

    sealed class Msg {
        data class InputReceived(val input: Input) : Msg()
        /**
         * Carries the count along so that Effects.Ask can record it once the pop-up turn is
         * granted.
         */
        data class ReviewDue(val ask: Ask, val completedBookings: Int) : Msg()
        data object PopUpAllowed : Msg()
    }

    /**
     * Implementing PopUpMessagesDeps lets the shared pop-up effects reach popUpMessagesManager
     * through these deps.
     */
    class Deps(
        val helper: InAppReviewHelper,
        val appointmentsRepository: AppointmentsRepository,
        val inputs: Inputs,
        override val popUpMessagesManager: PopUpMessagesManager,
    ) : PopUpMessagesDeps

    /**
     * In CheckReviewDue, a failed summary or a null anywhere in the chain emits nothing. Only past
     * appointments with status COMPLETED are counted, so two completed and one cancelled gives a
     * count of 2.
     */
    object Effects {
        /** The customer's completed previous bookings, and whether the helper asks for a review at that count. */
        object CheckReviewDue : Effekt<Deps, Msg> by Effekt.ofFlow({ deps ->
            flow {
                (deps.appointmentsRepository.getCustomerBookingSummary() as? Try.Success)?.value?.appointments?.pastAppointments
                    ?.count { appt -> appt.status == Appointment.Status.COMPLETED }
                    ?.let { count -> deps.helper.reviewAsk(count)?.let { ask -> emit(Msg.ReviewDue(ask, count)) } }
            }
        })

        /**
         * Runs for the loop's lifetime and wraps every input in InputReceived.
         */
        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt.ofFlow({ deps -> deps.inputs.flow.map { Msg.InputReceived(it) } })

        /**
         * The count is written before the prompt or the review is shown. reviewAsk then returns
         * null for this count even if the user never answers.
         */
        data class Ask(val ask: InAppReviewHeadless.Ask, val completedBookings: Int) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.helper.reviewStatus.askedAtBookings = completedBookings
            when (ask) {
                InAppReviewHeadless.Ask.Prompt -> deps.helper.showPrompt()
                InAppReviewHeadless.Ask.Direct -> deps.helper.launchReview()
            }
        })
    }

    /**
     * This set is shared by init and restore, so a restored loop listens again.
     */
    private val subscriptions: Set<Effekt<Deps, Msg>> = setOf(
        Effects.SubscribeToInputs,
        SharedPopUpMessagesEffects.SubscribeToPopUpMessageShowingApproves(InAppReviewPopUpMessage::class.java, { Msg.PopUpAllowed }, { null }),
    )

    val init: Upd<State, Effekt<Deps, Msg>> = Upd(State(), subscriptions)

    fun restore(state: State): Upd<State, Effekt<Deps, Msg>> = Upd(state, subscriptions)

    /**
     * Only ReviewDue and PopUpAllowed change the state; input messages just start effects.
     */
    fun update(msg: Msg, state: State): Upd<State, Effekt<Deps, Msg>> = when (msg) {
        is Msg.ReviewDue -> Upd(
            state.copy(ask = msg.ask, completedBookings = msg.completedBookings),
            setOf(SharedPopUpMessagesEffects.RequestPopUpShowing(InAppReviewPopUpMessage, isCritical = false) { Msg.PopUpAllowed }),
        )
        // ask is cleared in the same step that uses it. A repeated PopUpAllowed, or one arriving
        // with nothing due, therefore yields an empty effect set.
        Msg.PopUpAllowed -> Upd(state.copy(ask = null), setOfNotNull(state.ask?.let { Effects.Ask(it, state.completedBookings) }))
        is Msg.InputReceived -> when (msg.input) {
            // Every completed booking triggers a fresh check, and the helper alone decides whether
            // to ask.
            Input.BookingCompleted -> Upd(state, setOf(Effects.CheckReviewDue))
            // Resetting the pop-ups' state is what lets the manager show the next pop-up.
            Input.InAppReviewPopUpDismissed -> Upd(state, setOf(SharedPopUpMessagesEffects.RequestResetPopUpsState<Deps> { it.popUpMessagesManager }))
        }
    }
}
