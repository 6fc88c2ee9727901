/*
 * Builds the v2 cart's Deps for the booking factory, taking each of its five parameters from it in
 * order.
 */
package com.privovik.squire.screens.booking_flow_v3.cart.v2

import com.privovik.squire.screens.booking_flow_v3.booking.BookingFactory
import com.privovik.squire.screens.booking_flow_v3.booking.get

class `BookingCartV2$Deps__Factory` : BookingFactory<BookingCartV2.Deps>({ BookingCartV2.Deps(it.get(), it.get(), it.get(), it.get(), it.get()) })
