/*
 * Builds the checkout step's dependencies and view model; each constructor argument is resolved
 * from the booking scope by its declared type.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.processing

import com.privovik.squire.screens.booking_flow_v3.booking.BookingFactory
import com.privovik.squire.screens.booking_flow_v3.booking.get

class `BookingProcessing$Deps__Factory` : BookingFactory<BookingProcessing.Deps>({ BookingProcessing.Deps(it.get(), it.get(), it.get(), it.get()) })

class BookingProcessingViewModel__Factory : BookingFactory<BookingProcessingViewModel>({ BookingProcessingViewModel(it.get(), it.get()) })
