package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.privovik.squire.data.features.shops.ShopsRepository
import com.privovik.squire.screens.booking_flow_v3.choose_location.flow.BookingChooseLocationFlow
import javax.inject.Provider
import toothpick.config.Module

/** The location list's dependencies, from the scopes above it (the booking flow's and the app's). */
class BookingChooseLocationModule(fragment: BookingChooseLocationFragment) : Module() {
    init {
        // The location step's outputs the booking flow takes; the others wait for the location flow's own screens.
        bind(BookingChooseLocation.ParentListener::class.java).toProviderInstance(Provider {
            val flow = fragment.scope.getInstance(BookingChooseLocationFlow.ParentListener::class.java)
            object : BookingChooseLocation.ParentListener {
                override fun onChooseLocationOutput(output: BookingChooseLocation.Output) = when (output) {
                    is BookingChooseLocation.Output.LocationSelected -> flow.onBookingChooseLocationFlowOutput(BookingChooseLocationFlow.Output.LocationSelected(output.shop))
                    BookingChooseLocation.Output.Back -> flow.onBookingChooseLocationFlowOutput(BookingChooseLocationFlow.Output.Back)
                    else -> Unit
                }
            }
        })
        bind(BookingChooseLocation.Deps::class.java).toProviderInstance(Provider {
            with(fragment.scope) {
                BookingChooseLocation.Deps(
                    shopsRepository = getInstance(ShopsRepository::class.java),
                    parentListener = getInstance(BookingChooseLocation.ParentListener::class.java),
                    inputs = getInstance(BookingChooseLocation.Inputs::class.java),
                    chooseLocationShops = getInstance(BookingChooseLocation.ChooseLocationShops::class.java),
                )
            }
        })
    }
}
