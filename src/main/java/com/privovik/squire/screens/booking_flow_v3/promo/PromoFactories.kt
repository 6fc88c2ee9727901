package com.privovik.squire.screens.booking_flow_v3.promo

import com.privovik.squire.screens.booking_flow_v3.booking.BookingFactory
import com.privovik.squire.screens.booking_flow_v3.booking.get

/**
 * Builds the promo Deps from three get calls: args, cart API and parent listener.
 */
class `BookingPromoCode$Deps__Factory` : BookingFactory<BookingPromoCode.Deps>({ BookingPromoCode.Deps(it.get(), it.get(), it.get()) })
