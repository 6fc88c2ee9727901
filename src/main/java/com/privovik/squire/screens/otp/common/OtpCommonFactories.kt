package com.privovik.squire.screens.otp.common

import com.privovik.squire.screens.booking_flow_v3.booking.BookingFactory
import com.privovik.squire.screens.booking_flow_v3.booking.get

/**
 * Each it.get() resolves the next Deps constructor parameter by its type, in declaration order.
 */
class `OtpCommon$Deps__Factory` : BookingFactory<OtpCommon.Deps>({ OtpCommon.Deps(it.get(), it.get(), it.get(), it.get(), it.get()) })
