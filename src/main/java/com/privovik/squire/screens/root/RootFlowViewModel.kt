/*
 * Runs the root flow as a message-driven view model: RootFlow supplies the initial state, restore
 * and update logic. It also acts as the parent listener for every child flow. A child's output
 * becomes a RootFlow message, so one update function decides all navigation between children.
 */
package com.privovik.squire.screens.root

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.squire.screens.appointment_details.AppointmentDetails
import com.privovik.squire.screens.appointment_list.AppointmentList
import com.privovik.squire.screens.appointment_lookup.AppointmentLookup
import com.privovik.squire.screens.auth_flow.flow.AuthFlow
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow
import com.privovik.squire.screens.home.main_flow.HomeMainFlow
import com.privovik.squire.screens.home.personalapp.disconnect.DisconnectFromBarber
import javax.inject.Inject

/**
 * The starting state depends on deps.isPersonalApp.value, read once at construction; later changes
 * to it do not rebuild the initial state. The savedStateHandle lets RootFlow::restore rebuild
 * state after process recreation.
 */
class RootFlowViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: RootFlow.Deps
) : EffektViewModel<RootFlow.State, RootFlow.Msg, RootFlow.Deps>(
    RootFlow.init(deps.isPersonalApp.value),
    RootFlow::restore,
    RootFlow::update,
    deps, savedStateHandle
),

    // Children outputs
    HomeMainFlow.ParentListener,
    BookingFlow.ParentListener,
    AppointmentList.ParentListener,
    AppointmentDetails.ParentListener,
    AuthFlow.ParentListener,
    AppointmentLookup.ParentListener,
    DisconnectFromBarber.ParentListener {

    /**
     * Each listener method only wraps the child's output in its matching ChildOutput message and
     * dispatches it. Any reaction to the output belongs in RootFlow.update, not here.
     */
    override fun onDisconnectFromBarberOutput(output: DisconnectFromBarber.Output) {
        dispatch(RootFlow.Msg.ChildOutput.DisconnectFromBarberOutput(output))
    }

    override fun onAppointmentListOutput(output: AppointmentList.Output) = dispatch(RootFlow.Msg.ChildOutput.AppointmentListOutput(output))
    override fun onAppointmentLookupOutput(output: AppointmentLookup.Output) = dispatch(RootFlow.Msg.ChildOutput.AppointmentLookupOutput(output))
    override fun onAppointmentDetailsOutput(output: AppointmentDetails.Output) = dispatch(RootFlow.Msg.ChildOutput.AppointmentDetailsOutput(output))
    override fun onBookingFlowOutput(output: BookingFlow.Output) = dispatch(RootFlow.Msg.ChildOutput.BookingFlowOutput(output))
    override fun onAuthFlowOutput(output: AuthFlow.Output) = dispatch(RootFlow.Msg.ChildOutput.AuthFlowOutput(output))
    override fun onHomeMainFlowOutput(output: HomeMainFlow.Output) = dispatch(RootFlow.Msg.ChildOutput.HomeMainFlowOutput(output))


}
