/*
 * Builds EditYourInfo's dependencies and view model, resolving each argument from the booking
 * scope.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.edit

import com.github.terrakok.cicerone.Router
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFactory
import com.privovik.squire.screens.booking_flow_v3.booking.get
import com.privovik.squire.utils.mvu.FlowNavigation

class `EditYourInfo$Deps__Factory` : BookingFactory<EditYourInfo.Deps>({
    /**
     * The order must match the Deps constructor. The seventh argument, the router, is fetched
     * under FlowNavigation's name rather than by type.
     */
    EditYourInfo.Deps(it.get(), it.get(), it.get(), it.get(), it.get(), it.get(), it.getInstance(Router::class.java, FlowNavigation::class.java.name))
})

class EditYourInfoViewModel__Factory : BookingFactory<EditYourInfoViewModel>({ EditYourInfoViewModel(it.get(), it.get()) })
