package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.squire.data.features.shops.ShopsRepository
import javax.inject.Provider
import toothpick.config.Module

/** The location list's dependencies, from the scopes above it (the location flow's, the booking flow's and the app's). */
class BookingChooseLocationModule(fragment: BookingChooseLocationFragment) : Module() {
    init {
        // The list's outputs go to the location flow (its ParentListener, bound by the flow).
        bind(BookingChooseLocation.Deps::class.java).toProviderInstance(Provider {
            with(fragment.scope) {
                BookingChooseLocation.Deps(
                    shopsRepository = getInstance(ShopsRepository::class.java),
                    configProvider = getInstance(ConfigProvider::class.java),
                    parentListener = getInstance(BookingChooseLocation.ParentListener::class.java),
                    inputs = getInstance(BookingChooseLocation.Inputs::class.java),
                    chooseLocationShops = getInstance(BookingChooseLocation.ChooseLocationShops::class.java),
                )
            }
        })
    }
}
