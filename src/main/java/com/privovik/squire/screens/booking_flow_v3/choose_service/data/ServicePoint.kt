package com.privovik.squire.screens.booking_flow_v3.choose_service.data

import com.privovik.common.Point
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.BookingChooseServiceAvailableServiceItem

/** A service's info button tapped, with where on screen it sits (the tooltip points there). */
data class ServicePoint(val item: BookingChooseServiceAvailableServiceItem, val point: Point)
