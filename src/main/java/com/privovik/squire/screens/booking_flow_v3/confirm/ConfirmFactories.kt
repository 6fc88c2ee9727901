package com.privovik.squire.screens.booking_flow_v3.confirm

import com.privovik.squire.screens.booking_flow_v3.booking.BookingFactory
import com.privovik.squire.screens.booking_flow_v3.booking.get

class `BookingConfirmFlow$Deps__Factory` : BookingFactory<BookingConfirmFlow.Deps>({ BookingConfirmFlow.Deps(it.get(), it.get(), it.get(), it.get()) })

class BookingConfirmFlowViewModel__Factory : BookingFactory<BookingConfirmFlowViewModel>({ BookingConfirmFlowViewModel(it.get(), it.get()) })
