/*
 * Declares the list's MVU contract; the update logic that uses these types is in
 * AppointmentListViewModel. LoadSummary fetches the summary and answers with SummaryLoaded, and
 * NotifyParent passes an Output to the ParentListener. Deps carries the flow router and the alert
 * inputs that view model needs.
 */
package com.privovik.squire.screens.appointment_list

import android.os.Parcelable
import com.privovik.alerts.AlertShower
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.data.features.appointments.CustomerBookingSummary
import com.privovik.squire.utils.mvu.FlowNavigation
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.parcelize.Parcelize
import navigation.Router

/**
 * The customer's appointments, opened by the root flow from the home: the bookings the home already
 * has, else the customer's booking summary loaded from the backend.
 */
object AppointmentList {

    /**
     * A null summary makes the view model start with a load.
     */
    @Parcelize
    data class Args(val customerBookingSummary: CustomerBookingSummary?) : Parcelable

    /**
     * summary stays null until one is given or loaded; isLoading is true only while LoadSummary is
     * pending.
     */
    @Parcelize
    data class State(val summary: CustomerBookingSummary?, val isLoading: Boolean = false) : Parcelable

    sealed class Msg {
        data class SummaryLoaded(val result: Try<CustomerBookingSummary>) : Msg()
        data class OnAppointmentClicked(val appointmentId: String) : Msg()
        class OnCloseClicked : Msg()
    }

    sealed class Input

    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow()

    sealed class Output {
        /**
         * Carries the whole appointment found in the summary, not just its id.
         */
        data class OpenAppointment(val appointment: CustomerBookingSummary.BookedAppointment) : Output()
    }

    interface ParentListener {
        fun onAppointmentListOutput(output: Output)
    }

    object Effects {
        /**
         * The repository's result, failure included, is wrapped unchanged.
         */
        object LoadSummary : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.SummaryLoaded(deps.appointmentsRepository.getCustomerBookingSummary())
        })

        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.parentListener.onAppointmentListOutput(output)
        })
    }

    class Deps @Inject constructor(
        val args: Args,
        val appointmentsRepository: AppointmentsRepository,
        @FlowNavigation val router: Router,
        val parentListener: ParentListener,
        val alerts: AlertShower.Inputs,
    )
}
