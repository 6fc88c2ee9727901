/*
 * Declares the lookup's MVU contract. State keeps the entered code and the look of the code field,
 * the Msgs carry the user's actions and the backend's answer, and two effects do the outside work.
 * LoadReservation fetches one appointment by code and reshapes it into a booking summary so that
 * it can travel as BookingFound. NotifyParent hands that Output to the ParentListener after a
 * wait.
 */
package com.privovik.squire.screens.appointment_lookup

import android.os.Parcelable
import com.privovik.alerts.AlertShower
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.features.appointments.CustomerBookingSummary
import com.privovik.squire.data.features.appointments.api.AppointmentsV3Api
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squireui.inputs.VerificationCodeTextfield
import kotlinx.coroutines.delay
import kotlinx.parcelize.Parcelize
import navigation.Router

/**
 * The appointment lookup: a reservation's code is entered, its booking loaded and, when it is the
 * customer's and not reviewed yet, handed to the parent (AppointmentLookupViewModel).
 */
object AppointmentLookup {

    /**
     * codeInputState starts Idle and is what the fragment puts on the code field.
     */
    @Parcelize
    data class State(
        val storedSessionToken: String?,
        val code: String? = null,
        val codeInputState: VerificationCodeTextfield.State = VerificationCodeTextfield.State.Idle,
    ) : Parcelable

    sealed class Msg {
        class Close : Msg()
        data object StartEditingCode : Msg()
        data class DidEnterCode(val code: String) : Msg()
        data class BookingResult(val res: Try<CustomerBookingSummary>) : Msg()
    }

    sealed class Output {
        data class BookingFound(val customerBookingSummary: CustomerBookingSummary) : Output()
    }

    interface ParentListener {
        fun onAppointmentLookupOutput(output: Output)
    }

    class Deps(
        val sessionHolder: CurrentCustomerV3Repository,
        val appointmentsApi: AppointmentsV3Api,
        val parentListener: ParentListener,
        val router: Router,
        val alerts: AlertShower.Inputs,
    )

    object Effects {
        /** The booking of the reservation [code]: its appointment as the booking summary's one booking. */
        data class LoadReservation(val code: String) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.BookingResult(
                when (val result = deps.appointmentsApi.getAppointmentByCode(code)) {
                    is Try.Success -> {
                        // The single appointment is given both as the booking's own appointment
                        // and as the only entry of its list.
                        val appointment = CustomerBookingSummary.BookedAppointment.of(result.value)
                        val booking = CustomerBookingSummary.CustomerBooking(appointment, listOf(appointment))
                        // The same booking is both nextBooking and the whole bookings list.
                        Try.Success(CustomerBookingSummary(nextBooking = booking, bookings = listOf(booking)))
                    }
                    is Try.Failure -> result
                }
            )
        })

        /**
         * delay suspends, so if the running coroutine is cancelled during the wait, the parent is
         * never told; a delayMs of zero or less notifies at once.
         */
        data class NotifyParent(val output: Output, val delayMs: Long) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            delay(delayMs)
            deps.parentListener.onAppointmentLookupOutput(output)
        })
    }
}
