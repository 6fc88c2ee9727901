/*
 * Builds the taxes sheet's dependencies; its arguments and the cart API are resolved from the
 * booking scope by type.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.taxes_and_fees

import com.privovik.squire.screens.booking_flow_v3.booking.BookingFactory
import com.privovik.squire.screens.booking_flow_v3.booking.get

class `TaxesAndFees$Deps__Factory` : BookingFactory<TaxesAndFees.Deps>({ TaxesAndFees.Deps(it.get(), it.get()) })
