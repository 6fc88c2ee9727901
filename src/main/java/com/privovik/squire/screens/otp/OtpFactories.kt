/*
 * Gives Toothpick an OtpFlow.Deps factory: Args and ParentListener resolve by type through get,
 * and the Router by the FlowNavigation annotation's name.
 */
package com.privovik.squire.screens.otp

import com.github.terrakok.cicerone.Router
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFactory
import com.privovik.squire.screens.booking_flow_v3.booking.get
import com.privovik.squire.utils.mvu.FlowNavigation

class `OtpFlow$Deps__Factory` : BookingFactory<OtpFlow.Deps>({
    OtpFlow.Deps(it.get(), it.get(), it.getInstance(Router::class.java, FlowNavigation::class.java.name))
})
