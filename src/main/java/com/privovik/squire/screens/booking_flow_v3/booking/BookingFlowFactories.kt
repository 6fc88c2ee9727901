/*
 * Builds the booking flow's Deps from the scope: each argument is fetched by its type, except the
 * second, which is the AppointmentDetailsDependencies bound under FlowNavigation's class name.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.utils.mvu.FlowNavigation
import navigation.AppointmentDetailsDependencies

class `BookingFlow$Deps__Factory` : BookingFactory<BookingFlow.Deps>({
    BookingFlow.Deps(
        it.get(), it.getInstance(AppointmentDetailsDependencies::class.java, FlowNavigation::class.java.name),
        it.get(), it.get(), it.get(), it.get(), it.get(), it.get(), it.get(), it.get(), it.get(),
    )
})
