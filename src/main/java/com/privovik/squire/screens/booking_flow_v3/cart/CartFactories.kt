/*
 * Builds the cart's Deps for the booking factory, filling its five constructor parameters in
 * order.
 */
package com.privovik.squire.screens.booking_flow_v3.cart

import com.privovik.squire.screens.booking_flow_v3.booking.BookingFactory
import com.privovik.squire.screens.booking_flow_v3.booking.get

class `BookingCart$Deps__Factory` : BookingFactory<BookingCart.Deps>({ BookingCart.Deps(it.get(), it.get(), it.get(), it.get(), it.get()) })
