/*
 * Configures the root flow's dependency scope so that child flows reach the root view model
 * through their ParentListener interfaces. It also gets shared default Inputs for the appointment
 * list and details screens.
 */
package com.privovik.squire.screens.root

import com.privovik.squire.screens.appointment_details.AppointmentDetails
import com.privovik.squire.screens.appointment_list.AppointmentList
import com.privovik.squire.screens.appointment_lookup.AppointmentLookup
import com.privovik.squire.screens.auth_flow.flow.AuthFlow
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow
import com.privovik.squire.screens.home.main_flow.HomeMainFlow
import com.privovik.squire.screens.home.personalapp.disconnect.DisconnectFromBarber
import toothpick.config.Module

class RootFlowModule(fragment: RootFlowFragment) : Module() {
    init {
        // Each listener type resolves through a FragmentProvider to the fragment's view model,
        // which implements all seven interfaces. Because these are provider bindings, the view
        // model is read when a child is injected, so it must exist by then. The index only gives
        // each binding its own provider.
        bind(BookingFlow.ParentListener::class.java).toProviderInstance(FragmentProvider(fragment, 0))
        bind(AppointmentList.ParentListener::class.java).toProviderInstance(FragmentProvider(fragment, 1))
        bind(AppointmentDetails.ParentListener::class.java).toProviderInstance(FragmentProvider(fragment, 2))
        bind(HomeMainFlow.ParentListener::class.java).toProviderInstance(FragmentProvider(fragment, 3))
        bind(AuthFlow.ParentListener::class.java).toProviderInstance(FragmentProvider(fragment, 4))
        bind(AppointmentLookup.ParentListener::class.java).toProviderInstance(FragmentProvider(fragment, 5))
        bind(DisconnectFromBarber.ParentListener::class.java).toProviderInstance(FragmentProvider(fragment, 6))

        // toInstance creates one Inputs object when the module is built, and every injection in
        // this scope gets that same object.
        bind(AppointmentList.Inputs::class.java).toInstance(AppointmentList.Inputs())
        bind(AppointmentDetails.Inputs::class.java).toInstance(AppointmentDetails.Inputs())
    }
}
