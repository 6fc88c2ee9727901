/*
 * Gives Toothpick a factory that builds BookingAgreementPrompts.Deps from three instances of the
 * requesting scope.
 */
package com.privovik.squire.screens.booking_flow_v3.agreement_prompts

import com.privovik.squire.screens.booking_flow_v3.booking.BookingFactory
import com.privovik.squire.screens.booking_flow_v3.booking.get

class `BookingAgreementPrompts$Deps__Factory` : BookingFactory<BookingAgreementPrompts.Deps>({ BookingAgreementPrompts.Deps(it.get(), it.get(), it.get()) })
