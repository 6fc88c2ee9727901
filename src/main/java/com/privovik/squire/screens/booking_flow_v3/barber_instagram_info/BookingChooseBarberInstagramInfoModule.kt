/*
 * Toothpick module that binds the fragment's args as the BookingChooseBarberInstagramInfoArgs
 * instance, read once when the module is built.
 */
package com.privovik.squire.screens.booking_flow_v3.barber_instagram_info

import com.privovik.squire.screens.booking_flow_v3.barber_instagram_info.data.BookingChooseBarberInstagramInfoArgs
import toothpick.config.Module

class BookingChooseBarberInstagramInfoModule(fragment: BookingChooseBarberInstagramInfoFragment) : Module() {
    init {
        bind(BookingChooseBarberInstagramInfoArgs::class.java).toInstance(fragment.args)
    }
}
