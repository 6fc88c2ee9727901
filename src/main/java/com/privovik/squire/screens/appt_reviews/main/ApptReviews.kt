/*
 * Runs the rating screen as a pure update over State, and returns every outside action as an
 * Effekt that Deps later carries out. A star tap sets isSending and emits Rate. The repository's
 * answer comes back as RatingSent. That message either moves current on, closes after the last
 * appointment, or shows an error and unlocks the stars. Each successful rating and the close are
 * reported to the parent through NotifyParent. Closing also exits through the parent's router and
 * requests a reset of the pop-up state.
 */
package com.privovik.squire.screens.appt_reviews.main

import android.os.Parcelable
import com.privovik.alerts.AlertEffects
import com.privovik.alerts.AlertShower
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.pop_up_messages.PopUpMessagesDeps
import com.privovik.pop_up_messages.PopUpMessagesManager
import com.privovik.pop_up_messages.SharedPopUpMessagesEffects
import com.privovik.squire.data.features.appointments.Appointment
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.screens.appt_reviews.main.data.ApptReviewsArgs
import dependencies.AppointmentDetailsDependencies
import javax.inject.Qualifier
import kotlinx.parcelize.Parcelize

/**
 * The appointment reviews: the customer rates each appointment of [ApptReviewsArgs] from one to
 * five stars, one after another, then the screen closes; what was rated is told to the parent.
 */
object ApptReviews {

    @Parcelize
    data class State(val appointments: List<Appointment.Booked>, val current: Int = 0, val isSending: Boolean = false) : Parcelable {
        /**
         * Indexes into appointments and throws unless current is in range, so appointments must be
         * non-empty. update moves current only while a next appointment exists.
         */
        val appointment: Appointment.Booked get() = appointments[current]
    }

    sealed class Msg {
        data class RatingClicked(val rating: Int) : Msg()
        /**
         * The rating travels back with the result because Output.Reviewed needs it and the
         * repository's answer alone does not hold it.
         */
        data class RatingSent(val rating: Int, val result: Try<Appointment.Booked>) : Msg()
        data object CloseClicked : Msg()
    }

    sealed class Output {
        data class Reviewed(val appointmentId: String, val rating: Int) : Output()
        data object Closed : Output()
    }

    interface ParentListener {
        fun onApptReviewsOutput(output: Output)
    }

    /** Names the parent's router the reviews navigate with. */
    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ParentRouter

    class Deps(
        val args: ApptReviewsArgs,
        val appointmentsRepository: AppointmentsRepository,
        val parentListener: ParentListener,
        val router: AppointmentDetailsDependencies,
        val alerts: AlertShower.Inputs,
        override val popUpMessagesManager: PopUpMessagesManager,
    ) : PopUpMessagesDeps

    object Effects {
        /**
         * Calls the repository's rate and wraps its Try, success or failure, into RatingSent, with
         * the rating passed along unchanged.
         */
        data class Rate(val appointmentId: String, val rating: Int) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.RatingSent(rating, deps.appointmentsRepository.rate(appointmentId, rating))
        })

        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ it.parentListener.onApptReviewsOutput(output) })

        /** The screen goes and the pop-ups after it may show. */
        val Close: Set<Effekt<Deps, Msg>> = setOf(
            NavigationEffects.Exit<Deps> { it.router },
            SharedPopUpMessagesEffects.RequestResetPopUpsState<Deps> { it.popUpMessagesManager },
        )
    }

    /**
     * Starts at the first appointment, with nothing in flight and no effects.
     */
    fun init(args: ApptReviewsArgs): Upd<State, Effekt<Deps, Msg>> = Upd(State(args.info))

    /**
     * Clears isSending on restore. Otherwise a state saved mid-request would keep it true, and
     * update would drop every later RatingClicked.
     */
    fun restore(state: State): Upd<State, Effekt<Deps, Msg>> = Upd(state.copy(isSending = false))

    /**
     * While isSending is true a second RatingClicked is dropped. So at most one Rate is in flight,
     * and state.appointment still names the rated appointment when RatingSent arrives.
     */
    fun update(msg: Msg, state: State): Upd<State, Effekt<Deps, Msg>> = when (msg) {
        is Msg.RatingClicked ->
            if (state.isSending) Upd(state)
            else Upd(state.copy(isSending = true), setOf(Effects.Rate(state.appointment.id, msg.rating)))
        // The next appointment, or the screen closes after the last.
        is Msg.RatingSent -> when (val result = msg.result) {
            is Try.Success -> {
                // Reports the appointment still at current, which is the one just rated, because
                // current changes only after this point.
                val reviewed = Effects.NotifyParent(Output.Reviewed(state.appointment.id, msg.rating))
                // Example with three appointments: at current 0 or 1 the next index exists and
                // current moves on. At current 2, 2 + 1 < 3 fails, so the last Reviewed goes out
                // together with Close.
                if (state.current + 1 < state.appointments.size) Upd(state.copy(current = state.current + 1, isSending = false), setOf(reviewed))
                else Upd(state.copy(isSending = false), setOf(reviewed) + Effects.Close)
            }
            is Try.Failure -> Upd(state.copy(isSending = false), setOf(AlertEffects.ShowError<Msg, Deps>(result.error) { it.alerts }))
        }
        // Closing sends Output.Closed even after ratings were reported, and does not check whether
        // a Rate is still in flight.
        Msg.CloseClicked -> Upd(state, setOf(Effects.NotifyParent(Output.Closed)) + Effects.Close)
    }
}
