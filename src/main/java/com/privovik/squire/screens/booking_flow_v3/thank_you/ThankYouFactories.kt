package com.privovik.squire.screens.booking_flow_v3.thank_you

import com.privovik.squire.screens.booking_flow_v3.booking.BookingFactory
import com.privovik.squire.screens.booking_flow_v3.booking.get

/**
 * Builds the thank-you Deps from six get calls in parameter order: args, inputs, listener,
 * calendar creator, maps navigator, config.
 */
class `BookingThankYou$Deps__Factory` : BookingFactory<BookingThankYou.Deps>({ BookingThankYou.Deps(it.get(), it.get(), it.get(), it.get(), it.get(), it.get()) })
