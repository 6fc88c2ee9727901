/*
 * The cancel step, built as pure MVU pieces: update turns each Msg and State into a new State plus
 * a set of effects, and the effects do the outside work. A confirm runs Cancel, and its answer
 * comes back as CancelResult. On success update runs NotifyParent with Cancelled; on failure it
 * only sets failed, so the user may confirm again. Closing skips the backend and sends Closed
 * straight to the ParentListener.
 */
package com.privovik.squire.screens.appointment_details.cancel

import android.os.Parcelable
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.squire.data.features.appointments.Appointment
import com.privovik.squire.data.features.appointments.api.AppointmentsV3Api
import javax.inject.Inject
import kotlinx.parcelize.Parcelize

/**
 * Cancelling one appointment of the details screen: asks the backend to cancel it and reports the
 * cancelled appointment (or the closing without cancelling) to the details screen.
 */
object AppointmentCancel {

    @Parcelize
    data class Args(val appointmentId: String) : Parcelable

    /**
     * isCancelling is true from a confirm until its CancelResult arrives. failed is set by a
     * failed result and cleared by the next confirm.
     */
    @Parcelize
    data class State(val args: Args, val isCancelling: Boolean = false, val failed: Boolean = false) : Parcelable

    sealed class Msg {
        data object ConfirmClicked : Msg()
        data object CloseClicked : Msg()
        data class CancelResult(val result: Try<Appointment.Booked>) : Msg()
    }

    sealed class Output {
        data class Cancelled(val appointment: Appointment.Booked) : Output()
        data object Closed : Output()
    }

    interface ParentListener {
        fun onAppointmentCancelOutput(output: Output)
    }

    class Deps @Inject constructor(
        val args: Args,
        val appointmentsApi: AppointmentsV3Api,
        val parentListener: ParentListener,
    )

    object Effects {
        /**
         * toBooked turns the API answer into the booked form the parent receives; a failure goes
         * into CancelResult unchanged.
         */
        data class Cancel(val appointmentId: String) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.CancelResult(
                when (val result = deps.appointmentsApi.cancelAppointment(appointmentId)) {
                    is Try.Success -> Try.Success(result.value.toBooked())
                    is Try.Failure -> result
                }
            )
        })

        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.parentListener.onAppointmentCancelOutput(output)
        })
    }

    /**
     * No effect is re-run on restore, so a request in flight when the state was saved never
     * answers. A flag left true would keep the confirm button disabled and make update ignore
     * every later confirm.
     */
    fun restore(state: State): Upd<State, Effekt<Deps, Msg>> = Upd(state.copy(isCancelling = false), emptySet())

    fun update(msg: Msg, state: State): Upd<State, Effekt<Deps, Msg>> = when (msg) {
        // A confirm that comes while a request runs is dropped, so at most one cancel call is out
        // at a time. Clearing failed hides the old error during the retry.
        Msg.ConfirmClicked ->
            if (state.isCancelling) Upd(state, emptySet())
            else Upd(state.copy(isCancelling = true, failed = false), setOf(Effects.Cancel(state.args.appointmentId)))
        Msg.CloseClicked -> Upd(state, setOf(Effects.NotifyParent(Output.Closed)))
        is Msg.CancelResult -> when (val result = msg.result) {
            is Try.Success -> Upd(state.copy(isCancelling = false), setOf(Effects.NotifyParent(Output.Cancelled(result.value))))
            is Try.Failure -> Upd(state.copy(isCancelling = false, failed = true), emptySet())
        }
    }
}
